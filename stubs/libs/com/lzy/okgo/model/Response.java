// Stand-in for OkGo 3.x: the outcome handed to a callback, a parsed body or an error.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
