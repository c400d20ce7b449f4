/*
 * Checks the round trip from a page's bridge call to an executor registered by the member pages
 * and back into the page. Initialization registers the executors, the router launches the
 * WebExtActivity, and the bridge is called with an API name, JSON arguments and a callback id. The
 * executor starts a scan activity for result; the test feeds back a scan result and reads the
 * JavaScript last evaluated in the web view. The main looper is idled after the call and after the
 * result, since both steps run through posted work.
 */
package com.heytap.webview.extension.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.RouterBuilder;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.webview.WebViewInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebProJsApiTest {

    @Test
    public void pageBridgeCallRunsWebProExecutorOfMemberRegisterAndGetsItsAnswer() throws Exception {
        // Has to run before the page opens, or "vip.launchScan" would have no executor when the
        // bridge looks it up.
        WebViewInitializer.init(RuntimeEnvironment.getApplication()); // registers the member pages' webpro executors
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RouterBuilder().setUri(Uri.parse("https://127.0.0.1/vip")).start(caller.get());
        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        caller.close();
        ActivityController<WebExtActivity> controller = Robolectric.buildActivity(WebExtActivity.class, started).setup();
        try {
            WebExtFragment page = (WebExtFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("@webext_root_tag");
            WebView webView = page.getWebView(WebView.class);
            // The last argument is the callback id that the answer must echo back.
            PassedVerifyPage.bridge(webView, "vip.launchScan", "{}", "cb-1"); // as the page's script calls it
            shadowOf(Looper.getMainLooper()).idle();

            // Taken as a for-result start so its request code is kept and receiveResult below is
            // routed to the waiting executor.
            ShadowActivity.IntentForResult scan = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals(AcCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The "scan_result_string" extra carries the text that should reappear as data.result
            // in the answer.
            shadowOf(controller.get()).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("scan_result_string", "QR-123"));
            shadowOf(Looper.getMainLooper()).idle();

            // Only the most recent script is kept, so the answer must be the last evaluation;
            // contains is used so other fields between code and data do not matter, e.g.
            // onJsApiCallback("cb-1",{"code":0,...,"data":{"result":"QR-123"}}).
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("onJsApiCallback(\"cb-1\",{\"code\":0,"));
            assertTrue(answer, answer.contains("\"data\":{\"result\":\"QR-123\"}"));
        } finally {
            controller.close();
        }
    }
}
