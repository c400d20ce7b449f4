package com.platform.usercenter.uws.core;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

import org.json.JSONObject;

/** The web page that a uws executor runs for: its product id and a way to call back into the page. */
public interface ExecuteContext extends IJsApiFragmentInterface {
    String getProductId();

    void callJsFunction(String function, JSONObject data);
}
