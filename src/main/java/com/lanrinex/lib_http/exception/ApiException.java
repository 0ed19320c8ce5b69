package com.lanrinex.lib_http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Error of a request: either the server's code and message, or a transport/parse failure with a
 * short text for the user.
 */
public class ApiException extends Exception {

    /** Token missing, invalid or revoked. */
    public static final int CODE_TOKEN_INVALID = 401;
    /** Real-name verification required. */
    public static final int CODE_REL_NAME_REQUIRED = 402;

    public static final int CODE_UNKNOWN = 1000;
    public static final int CODE_PARSE = 1001;
    public static final int CODE_NETWORK = 1002;
    public static final int CODE_HTTP = 1003;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Turns any failure of a request into an ApiException.
     */
    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(CODE_HTTP, "服务器异常，请稍后重试", e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(CODE_PARSE, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ApiException(CODE_NETWORK, "网络异常，请稍后重试", e);
        }
        return new ApiException(CODE_UNKNOWN, "未知错误", e);
    }
}
