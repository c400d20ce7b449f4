package com.platform.usercenter.support.webview;

/**
 * Answer of a credits request: the server's result code with the data as JSON, or a failure code
 * with its message.
 */
public interface PrivacyAuthCallback {

    void onSuccess(int code, String data);

    void onFailure(int code, String extraInfo);
}
