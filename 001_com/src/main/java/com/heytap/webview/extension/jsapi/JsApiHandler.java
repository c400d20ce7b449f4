package com.heytap.webview.extension.jsapi;

/** An executor of one JS api method, found by its {@link JsApi} annotation. */
public interface JsApiHandler {
    void execute(JsApiHost fragment, ApiArguments apiArguments, ApiCallback callback);
}
