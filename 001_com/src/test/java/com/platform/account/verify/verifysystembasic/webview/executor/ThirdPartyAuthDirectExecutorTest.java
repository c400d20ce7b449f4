/*
 * Tests how the third-party sign-in executor answers a page's request, judged only by the failure
 * message that reaches the callback. Two tests call handleJsApi directly with a one-field argument
 * object {"type": ...}. The third test goes through the web container's own bridge. An unknown
 * type is expected to fail with "module is null", and a known type without its sign-in service
 * with "thirdPartyApi is null". The bridge test gets the second message too, which shows that the
 * JS API name reaches the same executor.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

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

import com.platform.account.verify.verifysystembasic.api.AccountVerifySysManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthDirectExecutorTest {

    /**
     * A host that offers nothing but its activity: getWebView returns null and the
     * activity-result, lifecycle and permission calls do nothing, so only the executor's failure
     * answers can be observed through it.
     */
    static final class Host implements JsApiHost {
        final FragmentActivity activity;
        Host(FragmentActivity activity) { this.activity = activity; }
        @Override public FragmentActivity getActivity() { return activity; }
        @Override public <T extends WebView> T getWebView(Class<T> type) { return null; }
        @Override public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) { }
        @Override public void addLifecycleObserver(LifecycleObserver observer) { }
        @Override public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) { }
    }

    /**
     * Keeps only the message of the last fail or error; both land in the same field, so a test
     * cannot tell which one was used, and it stays null if the executor succeeds.
     */
    static final class Answer implements ApiCallback {
        String failMessage;
        @Override public void success() { }
        @Override public void success(JSONObject result) { }
        @Override public void fail(int code, String message) { failMessage = message; }
        @Override public void error(int code, String message) { failMessage = message; }
    }

    /**
     * Returns null when the executor reports no failure, which makes the caller's assertEquals
     * fail rather than pass silently.
     */
    private String call(JsApiHost host, String type) throws Exception {
        Answer answer = new Answer();
        new ThirdPartyAuthDirectExecutor().handleJsApi(host, new ApiArguments(new JSONObject().put("type", type)), answer);
        return answer.failMessage;
    }

    @Test
    public void unknownSignInTypeIsRefused() throws Exception {
        // The host's activity is null here, so the refusal of "weibo" is expected to come before
        // the executor needs any activity.
        assertEquals("module is null", call(new Host(null), "weibo"));
    }

    @Test
    public void knownTypeWithoutItsSignInServiceFails() throws Exception {
        // setup() takes the activity through create, start and resume; closing it in finally
        // destroys it even when the assertion fails.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            assertEquals("thirdPartyApi is null", call(new Host(controller.get()), "qq"));
        } finally {
            controller.close();
        }
    }

    @Test
    public void aPageOfTheWebContainerReachesIt() throws Exception {
        AccountVerifySysManager.init(); // as the app's init provider does
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Robolectric does not launch the activity the router starts; it only records the intent,
        // which the next line takes with getNextStartedActivity and builds the container activity
        // from.
        new RouterBuilder().setUri(Uri.parse("https://127.0.0.1/page")).start(caller.get());
        ActivityController<WebExtActivity> opened = Robolectric.buildActivity(WebExtActivity.class,
                shadowOf(caller.get()).getNextStartedActivity()).setup();
        try {
            Answer answer = new Answer();
            ((WebExtFragment) opened.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag"))
                    .invokeJsApi("account.thirdPartyAuth", new JSONObject().put("type", "qq"), answer);
            // The same message as the direct call in the second test, because the bridge
            // dispatched "account.thirdPartyAuth" with type "qq" to this executor.
            assertEquals("thirdPartyApi is null", answer.failMessage);
        } finally {
            // The activities are closed in reverse order of creation: the opened container first,
            // then its caller.
            opened.close();
            caller.close();
        }
    }
}
