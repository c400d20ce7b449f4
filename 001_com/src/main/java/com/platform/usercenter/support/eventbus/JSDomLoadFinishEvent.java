package com.platform.usercenter.support.eventbus;

/**
 * A page's DOM finished loading. subscribeHash is the hash code of the web view that sent it.
 */
public class JSDomLoadFinishEvent {
    public final int subscribeHash;

    public JSDomLoadFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }
}
