/*
 * Tests the static executor registry and the toast executor with no web page at all. A minimal
 * host supplies only the activity, with a null web view and no-op result, lifecycle and permission
 * hooks, while a recording callback keeps each answer's kind, code and, for errors, message. The
 * activity is built per test instance and closed after each test.
 */
package com.heytap.webview.extension.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.jsapi.common.executor.CommonToastExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsApiRegisterTest {

    /**
     * Built during field initialization, so every test body runs against an activity that is
     * already set up.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();
    private final StringBuilder answers = new StringBuilder();

    /**
     * Only getActivity returns anything, so an executor needing the web view, results or
     * permissions would get null or silence; the toast executor needs only the activity.
     */
    private final JsApiHost host = new JsApiHost() {
        @Override public FragmentActivity getActivity() { return activity; }
        @Override public <T extends WebView> T getWebView(Class<T> type) { return null; }
        @Override public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) { }
        @Override public void addLifecycleObserver(LifecycleObserver observer) { }
        @Override public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) { }
    };

    private final ApiCallback callback = new ApiCallback() {
        @Override public void success() { answers.append("success;"); }
        @Override public void success(JSONObject result) { answers.append("success ").append(result).append(';'); }
        @Override public void fail(int code, String message) { answers.append("fail ").append(code).append(';'); }
        // Errors also keep their message, giving tokens such as "error 2 message is nil;".
        @Override public void error(int code, String message) { answers.append("error ").append(code).append(' ').append(message).append(';'); }
    };

    @After
    public void closeScreen() {
        controller.close();
    }

    @Test
    public void registeredExecutorShowsToastAndAnswers() throws Exception {
        JsApiRegister.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
        // The handler is looked up by the name registered on the previous line.
        JsApiHandler handler = JsApiRegister.newExecutor("common.toast");
        handler.execute(host, new ApiArguments(new JSONObject().put("message", "hello")), callback);
        // ShadowToast captures the toast text, so the message from the JSON arguments can be
        // compared directly.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The bare "success;" shows the no-argument success was used; success(JSONObject) would
        // have added the JSON to the token.
        assertEquals("success;", answers.toString());
    }

    @Test
    public void missingMessageIsAnErrorAndUnknownNameHasNoExecutor() {
        // Null arguments are answered through error 2 with "message is nil" rather than an
        // exception.
        new CommonToastExecutor().execute(host, new ApiArguments(null), callback);
        assertEquals("error 2 message is nil;", answers.toString());
        // An unknown name yields null rather than an exception.
        assertNull(JsApiRegister.newExecutor("common.unknown"));
    }
}
