// Stand-in for the app's frame library: string checks.
package com.szw.framelibrary.utils;

public class StringUtil {
    public static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
