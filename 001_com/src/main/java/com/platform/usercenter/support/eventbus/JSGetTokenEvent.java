package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.webview.jsbridge.JsCallback;

/**
 * A page asked for the token. callBack answers the page that asked.
 */
public class JSGetTokenEvent {
    public JsCallback callBack;
}
