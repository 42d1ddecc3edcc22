// Stand-in for the app's frame library: the server's {code, message, data} answer.
package com.szw.framelibrary.utils.net;

public class NetEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
