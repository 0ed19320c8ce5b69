// Stand-in for com.xuexiang.xupdate.entity.UpdateError (XUpdate, not served here); not the library itself.
// Here: what the update flow hands to the OnUpdateFailureListener; getCode() tells which step failed.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    /** The check request failed (network or HTTP error). */
    public static final int CHECK_NET_REQUEST = 2000;
    /** No IUpdateParser was given. */
    public static final int CHECK_NO_PARSER = 2001;
    /** No IUpdateHttpService was given (neither on the builder nor globally). */
    public static final int CHECK_NO_HTTP_SERVICE = 2002;
    /** The parser failed on the server's answer. */
    public static final int CHECK_PARSE = 2006;
    /** The new version could not be downloaded. */
    public static final int DOWNLOAD_FAILED = 4000;
    /** The downloaded package could not be handed to the installer. */
    public static final int INSTALL_FAILED = 5000;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
