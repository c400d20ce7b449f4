package com.platform.usercenter.support.eventbus;

/**
 * A page asks to go back to the page whose url holds keyWord, then to open url (if any).
 * subscribeHash is the hash code of the web view that sent it.
 */
public class JSReturn2SpacificPageEvent {
    public final int subscribeHash;
    public final String keyWord;
    public final String url;

    public JSReturn2SpacificPageEvent(int subscribeHash, String keyWord, String url) {
        this.subscribeHash = subscribeHash;
        this.keyWord = keyWord;
        this.url = url;
    }
}
