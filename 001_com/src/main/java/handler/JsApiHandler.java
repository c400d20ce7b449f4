package handler;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;

/** Does the work of one JS api method for an executor that hands it on; tag names the executor in logs. */
public interface JsApiHandler {
    void execute(JsApiHost host, ApiArguments args, ApiCallback callback, String tag);
}
