package jsprompt;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;

import account.nearlog.LogUtil2;

/**
 * Runs the native method that a page asks for through prompt(). The message reads
 * "rainbow://ClassName:callbackId/methodName?{json params}"; the method is looked up among the
 * classes registered with NativeMethodInjectHelper and answers through a JsCallback.
 */
public class JsPromptHandler {

    private static final String SCHEME = "rainbow";

    public String className;
    public String callbackId;
    public String methodName;
    public JSONObject params;

    public void parseMessage(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith(SCHEME)) {
            return;
        }
        Uri uri = Uri.parse(message);
        className = uri.getHost();
        callbackId = String.valueOf(uri.getPort());
        String path = uri.getPath();
        methodName = TextUtils.isEmpty(path) ? null : path.replace("/", "");
        String query = uri.getQuery();
        try {
            params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(query);
        } catch (JSONException e) {
            LogUtil2.logException(e);
            params = new JSONObject();
        }
    }

    public void handle(WebView webView, Handler handler) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return;
        }
        Map<String, Map> methodsByClass = NativeMethodInjectHelper.getInstance().getMap(false);
        Map methods = methodsByClass == null ? null : methodsByClass.get(className);
        Object method = methods == null ? null : methods.get(methodName);
        if (!(method instanceof Method)) {
            LogUtil2.logWarning("no native method " + className + "." + methodName);
            return;
        }
        try {
            ((Method) method).invoke(null, webView, params, new JsCallback(webView, callbackId), handler);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }
}
