/*
 * Pairs each way a page can end without a result with the numeric code and message that
 * WebViewResultReceiver passes to IWebViewCallback.onError.
 */
package com.platform.account.webview.api;

/** How a web container page ended without a result. */
public enum WebViewError {
    CANCELED(1, "canceled"),
    RESULT_IS_NULL(2, "result is null");

    private final int errorCode;
    private final String message;

    WebViewError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
