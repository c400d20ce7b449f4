package com.platform.usercenter.uws.core;

/** The answer of a host service to a web-bridge call: whether it worked, its data and a message. */
public class ServiceResult<T> {
    public final boolean success;
    public final T data;
    public final String message;

    public ServiceResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
