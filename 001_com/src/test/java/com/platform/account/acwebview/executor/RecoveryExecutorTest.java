/*
 * Runs RecoveryExecutor and the web container's account APIs the way the JavaScript bridge does.
 * Every reply is recorded as text in answers, so the kind and order of replies are compared in a
 * single assertion. The first test calls the executor directly with a minimal JsApiHost over a
 * blank activity. The second opens a real WebExtActivity through the router and invokes the APIs
 * on its root fragment.
 */
package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.activity.RouterBuilder;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.ActivityResultCallback;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;

import com.platform.account.acwebview.api.AccountWebViewManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The page's "vip.recover" call, run as the bridge runs it. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryExecutorTest {
    /**
     * Rebuilt for each test. The host reads this field only when asked, so it returns the current
     * test's activity.
     */
    private ActivityController<FragmentActivity> controller;
    private WebView webView;
    /**
     * Each callback appends its kind and code followed by ';'. For example, a success whose result
     * has code 0 adds "code:0;".
     */
    private final StringBuilder answers = new StringBuilder();

    /**
     * Only the activity and WebView are real; the result, lifecycle and permission hooks do
     * nothing.
     */
    private final JsApiHost page = new JsApiHost() {
        @Override
        public FragmentActivity getActivity() {
            return controller.get();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends WebView> T getWebView(Class<T> type) {
            return (T) webView;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        }

        @Override
        public void addLifecycleObserver(LifecycleObserver observer) {
        }

        @Override
        public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        }
    };

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void success() {
            answers.append("success;");
        }

        @Override
        public void success(JSONObject result) {
            // optInt gives 0 when the result has no code, so "code:0;" also covers a result
            // without that field.
            answers.append("code:").append(result.optInt("code")).append(';');
        }

        @Override
        public void fail(int code, String message) {
            answers.append("fail:").append(code).append(';');
        }

        @Override
        public void error(int code, String message) {
            answers.append("error:").append(code).append(';');
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        webView = new WebView(controller.get());
    }

    @After
    public void tearDown() {
        controller.close();
    }

    @Test
    public void snackBarGuideWithoutLinkIsRefused() throws Exception {
        // Only a type is sent, with no link, and the expected reply is the single code in the
        // assertion below.
        new RecoveryExecutor().execute(page, new ApiArguments(new JSONObject().put("type", "snackBarGuide")), callback);
        assertEquals("code:4444;", answers.toString());
    }

    @Test
    public void contactAndSignInApisAnswerAPageOfTheWebContainer() throws Exception {
        AccountWebViewManager.init(RuntimeEnvironment.getApplication(), false); // as the app's init provider does
        new RouterBuilder().setUri(Uri.parse("https://127.0.0.1/page")).start(controller.get());
        // Under Robolectric the router only records the start intent, so the container activity is
        // built from that intent by hand.
        ActivityController<WebExtActivity> opened = Robolectric.buildActivity(WebExtActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        try {
            // The root fragment is found by the container's fixed tag.
            WebExtFragment page = (WebExtFragment) opened.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag");
            // The four APIs run in this order, so their replies appear in answers in the same
            // order. Only three replies are expected, and showLogin's effect is checked as the
            // started activity.
            for (String api : new String[] {"isSupportPickContact", "pickContact", "showInvalid", "showLogin"}) {
                page.invokeJsApi("account." + api, new JSONObject(), callback);
            }
            // no contacts app on this device, nobody signed in; the sign-in page opens for the last
            assertEquals("code:0;fail:5999;fail:5999;", answers.toString());
            // The next started intent comes from the container and carries the sign-in page's
            // action, opened by the last call.
            assertEquals("com.veldatia.action.activity.open.guide.login", shadowOf(opened.get()).getNextStartedActivity().getAction());
        } finally {
            opened.close();
        }
    }
}
