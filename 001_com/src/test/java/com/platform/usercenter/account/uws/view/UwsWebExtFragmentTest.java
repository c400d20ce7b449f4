/*
 * Opens VerifySysWebExtActivity on a local page and finds its root web fragment. It then sends two
 * bridge calls to the fragment's WebView through PassedVerifyPage.bridge and checks the JavaScript
 * each reply is evaluated as. Each call is followed by idling the main looper, because the reply
 * is written back to the WebView from posted work. The second call is made only after the domain
 * score list is set.
 */
package com.platform.usercenter.account.uws.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity;
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs under the manifest's application. A uws page's bridge call runs a uws executor with the page as its context. */
@RunWith(RobolectricTestRunner.class)
public class UwsWebExtFragmentTest {

    private static final String PAGE = "https://127.0.0.1/verify/index.html";

    @Test
    public void aBridgeCallFromThePageIsAnsweredByTheUwsExecutor() throws Exception {
        // Runs before the activity is built, so registration is complete before the page makes any
        // bridge call.
        GeneratedRegister.init();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VerifySysWebExtActivity.class);
        intent.putExtra("key_web_url", PAGE);
        intent.putExtra("key_is_panel", false);
        ActivityController<VerifySysWebExtActivity> controller = Robolectric.buildActivity(VerifySysWebExtActivity.class, intent).setup();
        try {
            // Lets posted fragment transactions finish, so the root fragment can be found by its
            // tag.
            shadowOf(Looper.getMainLooper()).idle();
            // The cast expects the fragment under "@webext_root_tag" to be a BizUwsWebExtFragment.
            // Any other fragment there fails with ClassCastException.
            BizUwsWebExtFragment page = (BizUwsWebExtFragment) controller.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag");

            // What the page's script does: window.WebExtJsBridge.invoke(method, arguments, callbackId).
            PassedVerifyPage.bridge(page.mWebView, "vip.getVisibleInfo", "{}", "cb1");
            shadowOf(Looper.getMainLooper()).idle();

            // getLastEvaluatedJavascript keeps only the most recent script. The reply is therefore
            // read right after its call, before the next call replaces it.
            String answer = shadowOf(page.mWebView).getLastEvaluatedJavascript();
            // The reply must name callback id cb1, report code 0 and carry visible true. Passing
            // the script as the message prints it in full when the check fails.
            assertTrue(answer, answer.contains("onJsApiCallback(\"cb1\",") && answer.contains("\"code\":0")
                    && answer.contains("\"visible\":true"));

            // the verification module's device meta-data call (no face SDK data on this device), for a domain whose
            // account score allows it
            com.heytap.webpro.score.WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"127.0.0.1\",\"account\":\"60\"}]");
            PassedVerifyPage.bridge(page.mWebView, "verify_sys.call_meta_task", "{}", "cb2");
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(page.mWebView).getLastEvaluatedJavascript();
            // The reply must be addressed to cb2 and carry meta_data as an empty string.
            assertTrue(answer, answer.contains("onJsApiCallback(\"cb2\",") && answer.contains("\"meta_data\":\"\""));
        } finally {
            // Closing in finally destroys the activity even when an assertion fails.
            controller.close();
        }
    }
}
