package com.lanrinex.lib_http.response;

/**
 * Envelope of every API answer: {"code": int, "message": string, "data": any}.
 */
public class Response<T> {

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
