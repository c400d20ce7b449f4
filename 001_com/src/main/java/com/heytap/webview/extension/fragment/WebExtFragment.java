/*
 * Builds the page's view in onCreateView from the subclass hooks: ViewReceiver first, then
 * WebViewConfig2, else a plain WebView. It then enables JavaScript, installs the clients and the
 * Bridge, and loads the KEY_URI argument. Each bridge call is posted to the view's thread, where
 * invokeJsApi tries the executor kinds in a fixed order, and answer sends the result back through
 * onJsApiCallback. Activity-result and permission callbacks wait in sparse arrays keyed by request
 * code and are removed when their result arrives. webView is null before onCreateView and after
 * onDestroyView, and answers and callJsFunction calls are then dropped.
 */
package com.heytap.webview.extension.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.ActivityResultCallback;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiHandler;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.jsapi.JsApiRegister;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page with a web view and the JavaScript bridge: the page calls
 * {@code window.<BRIDGE_NAME>.invoke(method, argumentsJson, callbackId)}; the executor registered under the
 * method name in {@link JsApiRegister} runs, and its answer goes back through
 * {@code window.<CALLBACK_FUNCTION>(callbackId, answerJson)}.
 */
public abstract class WebExtFragment extends Fragment implements JsApiHost, IJsApiFragmentInterface,
        IJsApiFragment {
    public static final String BRIDGE_NAME = "WebExtJsBridge";
    public static final String CALLBACK_FUNCTION = "onJsApiCallback";
    public static final String KEY_URI = "$webext_fragment_uri";
    /**
     * The bridge itself answers code 2 when the page's argument string is not valid JSON.
     */
    private static final int CODE_NOT_FOUND = 1;
    /**
     * Every requestPermission call shares this one code, so a second call made before the first is
     * answered replaces the first's callback, and only the later LiveData receives a value.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x7e01;

    /**
     * Set in onCreateView and cleared in onDestroyView; callers read it into a local before
     * posting work.
     */
    private WebView webView;

    /** Makes a page fragment of the given class that loads the uri. */
    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder setUri(Uri uri) {
            arguments.putParcelable(KEY_URI, uri);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends WebExtFragment> T build(Context context, Class<T> fragmentClass) {
            // Fragment.instantiate needs a public no-argument constructor on the class, and it
            // passes the builder's arguments Bundle.
            return (T) Fragment.instantiate(context, fragmentClass.getName(), arguments);
        }

        /** Adds the extras of bundle (null adds none) to the fragment's arguments. */
        public Builder addBundle(Bundle bundle) {
            if (bundle != null) {
                // putAll overwrites equal keys, so a bundle holding KEY_URI replaces an earlier
                // setUri, while a setUri called after addBundle wins.
                arguments.putAll(bundle);
            }
            return this;
        }

        /** Makes a page fragment of the class named fragmentClassName that loads the uri. */
        public Fragment build(Context context, String fragmentClassName) {
            return Fragment.instantiate(context, fragmentClassName, arguments);
        }
    }
    /**
     * Keyed by request code; reusing a code while a request is pending replaces the waiting
     * callback.
     */
    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();
    private final SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();

    /**
     * This hook runs first; if it supplies a web view, the WebViewConfig2 hook is never called.
     */
    protected void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull ViewReceiver receiver) {
    }

    /**
     * Called only when the receiver supplied no web view; its web view is used only when it also
     * supplies a content view.
     */
    protected void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull WebViewConfig2 config) {
    }

    /** The loading and error views shown over the page in the status layer. */
    protected StatusView onCreateStateViewAdapter() {
        return new StatusViewController(this);
    }

    /** Goes back one page in the web view; false when it has no page to go back to. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    protected android.webkit.WebChromeClient onCreateWebChromeClient() {
        return new WebChromeClient(this);
    }

    protected android.webkit.WebViewClient onCreateWebViewClient() {
        return new WebViewClient(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        View root = receiver.root;
        webView = receiver.webView;
        if (webView == null) {
            WebViewConfig2 config = new WebViewConfig2();
            onCreateView(container, savedInstanceState, config);
            // A root that the receiver gave without a web view is replaced here by the config's
            // content view, even when that is null.
            root = config.getContentView();
            if (root != null) {
                webView = config.getWebView();
            }
        }
        // With no web view from either hook, a plain WebView is created.
        if (webView == null) {
            webView = new WebView(requireContext());
        }
        // With no root from either hook, the web view itself becomes the page's view.
        if (root == null) {
            root = webView;
        }
        // JavaScript must be on, because the page reaches the bridge through
        // window.WebExtJsBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients come from overridable factories, so subclasses can swap them without
        // re-wiring onCreateView.
        webView.setWebChromeClient(onCreateWebChromeClient());
        webView.setWebViewClient(onCreateWebViewClient());
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        Bundle arguments = getArguments();
        Uri uri = arguments == null ? null : arguments.getParcelable(KEY_URI);
        // Without a uri argument nothing is loaded here.
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bridge is removed before the view is destroyed, and the field is cleared so later
        // answers are dropped rather than sent to a dead view.
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
            webView.destroy();
        }
        webView = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends WebView> T getWebView(Class<T> type) {
        // Unchecked cast: asking for a type the web view doesn't have fails with
        // ClassCastException at the caller, and the result is null when no view exists.
        return (T) webView;
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    public void removeLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /** The same for an executor of the web SDK (webpro). */
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
            com.heytap.webpro.jsapi.ActivityResultCallback callback) {
        // Wraps the web SDK's callback in this package's type so both kinds share the same map and
        // onActivityResult path.
        startActivityForResult(intent, requestCode, (ActivityResultCallback) callback::onActivityResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            // The entry is removed before the callback runs, so a callback that starts a new
            // request with the same code registers it afresh.
            resultCallbacks.remove(requestCode);
            callback.handleResult(resultCode, data);
        }
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    /** Asks for the permissions; answers {permission: granted} (a failure when nothing was answered). */
    @Override
    public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) {
        MutableLiveData<CommonResponse<JSONObject>> answer = new MutableLiveData<>();
        // Runs from onRequestPermissionsResult, on the main thread, which setValue requires.
        requestPermissions(REQUEST_CODE_PERMISSION, permissions, (names, grantResults) -> {
            JSONObject granted = new JSONObject();
            try {
                // Names and results are paired by index up to the shorter array. E.g. a granted
                // camera permission gives {"android.permission.CAMERA": true}, while empty arrays
                // from an interrupted request give a failure.
                for (int i = 0; i < names.length && i < grantResults.length; i++) {
                    granted.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            } catch (JSONException ignored) {
            }
            answer.setValue(granted.length() > 0 ? CommonResponse.successCreate(granted) : CommonResponse.fail());
        });
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            callback.onResult(permissions, grantResults);
        }
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedIcon(Bitmap icon) {
    }

    public void onReceivedTitle(String title) {
    }

    /** Calls window[function](data) in the page. */
    public void callJsFunction(String function, JSONObject data) {
        // A local copy keeps the posted lambda working on the view seen now, even if the field is
        // cleared before it runs.
        WebView view = webView;
        if (view != null) {
            // The window.f && window.f(...) guard skips a function the page lacks. Data goes in as
            // a quoted JSON string, e.g. {"a":1} becomes window.f("{\"a\":1}"), and null data
            // calls f with no argument.
            view.post(() -> view.evaluateJavascript("javascript:window." + function + "&&window." + function
                    + "(" + (data == null ? "" : JSONObject.quote(data.toString())) + ")", null));
        }
    }

    /** Runs the executor registered for the method; an unknown method is answered with code 1. */
    public void invokeJsApi(String method, JSONObject arguments, ApiCallback callback) {
        // The extension register's handler is used unless runsOwnExecutorsFirst is true and the
        // web SDK register also knows the name. In that case the older bridge and the web SDK are
        // tried instead. The check builds a throwaway web SDK executor just to test that the name
        // exists.
        JsApiHandler handler = runsOwnExecutorsFirst() && com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.newExecutor(method) != null
                ? null : JsApiRegister.newExecutor(method);
        if (handler == null) {
            // An executor of the older bridge answers through a JsApiResponse.
            IJsApiExecutor older = JsApiRegister.newOlderExecutor(method);
            // The older bridge's answer is mapped with code 0 as success and any other code passed
            // through with its message.
            com.heytap.webview.extension.jsapi.IJsApiCallback olderAnswer = response -> {
                if (response.code() == 0) {
                    callback.success(response.result());
                } else {
                    callback.fail(response.code(), response.message());
                }
            };
            if (older != null) {
                older.execute(this, new JsApiObject(arguments), olderAnswer);
                return;
            }
            // An executor of the web SDK (webpro), registered by the GeneratedRegister classes.
            com.heytap.webpro.jsapi.IJsApiExecutor webpro = com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.newExecutor(method);
            com.heytap.webpro.jsapi.IJsApiCallback answer = response -> {
                // A response with no "code" counts as failure 5999. On success the "data" object
                // is passed on, or null when it is absent or not an object.
                int code = response.optInt("code", com.heytap.webpro.jsapi.JsApiResponse.CODE_FAILED);
                if (code == com.heytap.webpro.jsapi.JsApiResponse.CODE_SUCCESS) {
                    callback.success(response.optJSONObject("data"));
                } else {
                    callback.fail(code, response.optString("msg"));
                }
            };
            if (webpro != null) {
                webpro.execute(this, new com.heytap.webpro.jsapi.JsApiObject(arguments), answer);
                return;
            }
            // A method of the page's own fragment that the web SDK's @JsApi names (the verification page's finish), or
            // this bridge's @JsApi (the member page's title).
            for (java.lang.reflect.Method api : getClass().getMethods()) {
                com.heytap.webpro.annotation.JsApi name = api.getAnnotation(com.heytap.webpro.annotation.JsApi.class);
                com.heytap.webview.extension.jsapi.JsApi own = api.getAnnotation(com.heytap.webview.extension.jsapi.JsApi.class);
                if (name != null && method.equals(name.product() + "." + name.method())
                        || own != null && method.equals(own.product() + "." + own.method())) {
                    try {
                        // When both annotations sit on one method, the web SDK's wins. The method
                        // must take the matching JsApiObject and callback types, otherwise invoke
                        // throws IllegalArgumentException.
                        api.invoke(this, name != null ? new com.heytap.webpro.jsapi.JsApiObject(arguments) : new JsApiObject(arguments),
                                name != null ? answer : olderAnswer);
                    } catch (ReflectiveOperationException | IllegalArgumentException e) {
                        // For an exception thrown inside the method, getCause is that exception.
                        // Other reflection failures may have no cause and send "null".
                        callback.error(com.heytap.webpro.jsapi.JsApiResponse.CODE_FAILED, String.valueOf(e.getCause()));
                    }
                    return;
                }
            }
            callback.fail(CODE_NOT_FOUND, "method not found: " + method);
            return;
        }
        // Extension-register handlers get the page's callback directly, with no code mapping.
        handler.execute(this, new ApiArguments(arguments), callback);
    }

    /**
     * Whether a name that the extension register and this page's own version's web SDK register both give runs the own
     * version's executor (the older bridge's, else the web SDK's); by default, and for every other name, the extension
     * register's runs.
     */
    protected boolean runsOwnExecutorsFirst() {
        // False by default, so the extension register wins every shared name.
        return false;
    }

    /**
     * Builds the same {"code", "msg", "data"} shape as JsApiResponse, with "" and {} for null
     * message and data.
     */
    private void answer(String callbackId, int code, String message, JSONObject data) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            response.put("msg", message == null ? "" : message);
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        WebView view = webView;
        if (view != null) {
            // The answer object is inlined as a JS object literal, unlike callJsFunction's quoted
            // string, e.g. window.onJsApiCallback("7",{"code":0,"msg":"success","data":{}}).
            view.post(() -> view.evaluateJavascript("javascript:window." + CALLBACK_FUNCTION + "&&window."
                    + CALLBACK_FUNCTION + "(" + JSONObject.quote(callbackId) + "," + response + ")", null));
        }
    }

    private final class Bridge {
        /**
         * WebView calls JavascriptInterface methods on its own background thread, not the main
         * thread.
         */
        @JavascriptInterface
        public void invoke(String method, String arguments, String callbackId) {
            JSONObject json;
            try {
                // Null or empty arguments become {}; malformed arguments are answered at once with
                // code 2 and never reach an executor.
                json = arguments == null || arguments.isEmpty() ? new JSONObject() : new JSONObject(arguments);
            } catch (JSONException e) {
                answer(callbackId, 2, "illegal argument", null);
                return;
            }
            View view = webView;
            // With the view already gone, the call is dropped and the page gets no answer.
            if (view == null) {
                return;
            }
            // Posting to the view moves executor work onto the main thread, where fragment and
            // view calls are allowed.
            view.post(() -> invokeJsApi(method, json, new ApiCallback() {
                @Override
                public void success() {
                    answer(callbackId, 0, "success", null);
                }

                @Override
                public void success(JSONObject result) {
                    answer(callbackId, 0, "success", result);
                }

                @Override
                public void fail(int code, String message) {
                    answer(callbackId, code, message, null);
                }

                @Override
                public void error(int code, String message) {
                    // Errors are answered exactly like failures: the code and message, with empty
                    // data.
                    answer(callbackId, code, message, null);
                }
            }));
        }
    }
}
