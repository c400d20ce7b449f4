package com.platform.account.webview.api;

/** Receives the logs that web pages report, with the trace id of their container. */
public interface IWebLogCallback {
    void addWebLog(String traceId, String log, long startTimeMillis, long endTimeMillis, boolean fromWeb);
}
