package com.platform.usercenter.support.eventbus;

/**
 * A page reports that it was entered, for page statistics. subscribeHash is the hash code of the
 * web view that sent it.
 */
public class JSStatisticsStartPageEvent {
    public final int subscribeHash;
    public final String pageId;
    public final String pageTitle;

    public JSStatisticsStartPageEvent(int subscribeHash, String pageId, String pageTitle) {
        this.subscribeHash = subscribeHash;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
    }

    @Override
    public String toString() {
        return "JSStatisticsStartPageEvent{pageId='" + pageId + "', pageTitle='" + pageTitle + "'}";
    }
}
