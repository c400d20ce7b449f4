package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/**
 * The state of a page that loads data (loading, loaded with its data, or failed).
 */
@Keep
public class UIStatus<T> {

    public enum Status {
        LOADING,
        SUCCESS,
        ERROR
    }

    private final T data;

    private final Status pageStatus;

    public UIStatus(Status pageStatus) {
        this(null, pageStatus);
    }

    public UIStatus(T data, Status pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    public T getData() {
        return data;
    }

    public Status getPageStatus() {
        return pageStatus;
    }
}
