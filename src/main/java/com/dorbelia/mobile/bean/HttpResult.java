/*
 * Generic response envelope that Gson fills from a server reply: an error code, a message and a
 * payload of the type the caller asks for.
 */
package com.dorbelia.mobile.bean;

public class HttpResult<T> {
    private String errorCode;
    private String message;
    private T data;

    public String getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
