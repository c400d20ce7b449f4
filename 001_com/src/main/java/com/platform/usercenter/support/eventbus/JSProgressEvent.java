package com.platform.usercenter.support.eventbus;

/**
 * A page's request to show or hide the loading progress. subscribeHash is the hash code of the
 * web view that sent it.
 */
public class JSProgressEvent {
    public boolean isShow;
    public int subscribeHash;

    public JSProgressEvent(boolean isShow, int subscribeHash) {
        this.isShow = isShow;
        this.subscribeHash = subscribeHash;
    }
}
