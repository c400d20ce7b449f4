/*
 * Runs web container executors the way the JS bridge does, against a page host backed by a
 * Robolectric FragmentActivity. The callback turns every answer into a token in one string, for
 * example "success;" or "fail:3;", so a test checks both which answers came and how many came with
 * a single assertEquals. Messages are dropped; only codes and result JSON are logged. setUp builds
 * the activity before each test, and closeScreen destroys it afterwards.
 */
package com.platform.account.webview.executor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.jsapi.ActivityResultCallback;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Executors of the web container, run as the bridge runs them for a page. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerExecutorsTest {
    /**
     * Created in setUp and closed in closeScreen, so each test gets a fresh resumed activity.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void closeScreen() {
        // Guards against setUp having failed before the controller was assigned.
        if (controller != null) {
            controller.close();
        }
    }
    private FragmentActivity activity;
    /**
     * Answer log in arrival order; a new instance per test because JUnit creates the test object
     * per method.
     */
    private final StringBuilder answers = new StringBuilder();

    /**
     * Only getActivity is backed; the executor under test gets no web view, and activity-result
     * and permission requests are ignored.
     */
    private final JsApiHost page = new JsApiHost() {
        @Override
        public FragmentActivity getActivity() {
            return activity;
        }

        @Override
        public <T extends WebView> T getWebView(Class<T> type) {
            return null;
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
            // A result appears as its JSON text, for example success:{"a":1};.
            answers.append("success:").append(result).append(';');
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
        activity = controller.get();
    }

    @Test
    public void pageShowsAToast() throws Exception {
        // The "content" argument is the text that the executor shows, and ShadowToast records it.
        new MakeToastExecutor().execute(page, new ApiArguments(new JSONObject().put("content", "Saved")), callback);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Exactly one plain success and nothing else: a second answer or a fail would add another
        // token.
        assertEquals("success;", answers.toString());
    }
}
