// Stand-in for the app's frame library: reads a `key={value};key={value}` payment result.
package com.szw.framelibrary.utils;

public class PayResult {
    private String resultStatus;

    public PayResult(String raw) {
        if (raw == null) return;
        for (String part : raw.split(";(?=\\w+=\\{)")) {
            int eq = part.indexOf("={");
            int end = part.lastIndexOf('}');
            if (eq > 0 && end > eq && part.substring(0, eq).equals("resultStatus")) {
                resultStatus = part.substring(eq + 2, end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
