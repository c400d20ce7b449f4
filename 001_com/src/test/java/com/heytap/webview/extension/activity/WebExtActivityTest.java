/*
 * Drives the web-extension screen end to end under Robolectric. The router is started from a plain
 * activity, the intent it launches is captured, and that intent is replayed to build a
 * WebExtActivity. Each test then finds the root fragment by its tag and calls its JS API entry
 * point or its chrome client's confirm dialog. Callback outcomes are appended in order to one
 * buffer, so a single string comparison checks both which callbacks fired and in what sequence.
 * Every test closes its controller in a finally block.
 */
package com.heytap.webview.extension.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebExtActivityTest {

    /**
     * Gets one token per callback, e.g. "success;error 1;"; JUnit builds a new test instance per
     * method, so each test starts with an empty buffer.
     */
    private final StringBuilder answers = new StringBuilder();

    /**
     * Both success overloads write the same token, and fail and error record only the code, so
     * these tests cannot tell whether a result object or a message was passed.
     */
    private final ApiCallback callback = new ApiCallback() {
        @Override public void success() { answers.append("success;"); }
        @Override public void success(JSONObject result) { answers.append("success;"); }
        @Override public void fail(int code, String message) { answers.append("fail ").append(code).append(';'); }
        @Override public void error(int code, String message) { answers.append("error ").append(code).append(';'); }
    };

    /**
     * Opens the page in two stages: start the router from a throwaway caller, take the intent it
     * launched from the caller's shadow, close the caller, then build the real WebExtActivity from
     * that intent. Checking the component first makes a misrouted intent fail here rather than
     * later on a cast.
     */
    private ActivityController<WebExtActivity> openPage(String url) {
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RouterBuilder().setUri(Uri.parse(url)).start(caller.get()); // started here, or by the app's activity handler
        // This consumes the recorded intent; if the router started nothing it is null and the
        // component lookup below throws.
        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        caller.close();
        assertEquals(WebExtActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebExtActivity.class, started).setup();
    }

    @Test
    public void routerOpensPageThatLoadsUriAndAnswersUnknownApi() {
        ActivityController<WebExtActivity> controller = openPage("https://127.0.0.1/page");
        try {
            // The root fragment is found by the tag the activity gives it; a missing fragment
            // makes the next line throw.
            WebExtFragment page = (WebExtFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("@webext_root_tag");
            WebView webView = page.getWebView(WebView.class);
            // The shadow records the load without any network, so this only proves the router's
            // URI reached the web view unchanged.
            assertEquals("https://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
            // A name with no registered executor is answered through fail with code 1, leaving
            // answers as "fail 1;".
            page.invokeJsApi("common.unknown", new JSONObject(), callback);
            assertEquals("fail 1;", answers.toString());
        } finally {
            controller.close();
        }
    }

    @Test
    public void openApiStartsNextPageInAppAndRejectsSchemeNobodyHandles() throws Exception {
        // Registered before the page opens, so the name resolves when invokeJsApi looks it up.
        JsApiRegister.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
        ActivityController<WebExtActivity> controller = openPage("https://127.0.0.1/page");
        try {
            WebExtFragment page = (WebExtFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("@webext_root_tag");
            // Keys besides "url" travel into the started intent's extension bundle, as the
            // "DefaultStyle.title" assertion below shows.
            page.invokeJsApi("common.open", new JSONObject().put("url", "https://127.0.0.1/next")
                    .put("DefaultStyle.title", "Next"), callback);
            // The next page is started by the WebExtActivity itself, so its own shadow is read,
            // not the closed caller's.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(WebExtActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Uri.parse("https://127.0.0.1/next"), next.getParcelableExtra("$webext_uri"));
            assertEquals("Next", next.getBundleExtra("$webext_ext_bundle").getString("DefaultStyle.title"));

            // No activity resolves this scheme, so the open executor answers error 1; after the
            // first call's success the buffer reads "success;error 1;".
            page.invokeJsApi("common.open", new JSONObject().put("url", "nohandler://x"), callback);
            assertEquals("success;error 1;", answers.toString());
        } finally {
            controller.close();
        }
    }

    @Test
    public void jsConfirmDialogConfirmsOnOkAndCancelsOnCancel() {
        ActivityController<WebExtActivity> controller = openPage("https://127.0.0.1/confirm");
        try {
            WebExtFragment page = (WebExtFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("@webext_root_tag");
            WebView webView = page.getWebView(WebView.class);
            // A fresh client around the page calls onJsConfirm directly, without any script
            // running in the web view.
            WebChromeClient client = new WebChromeClient(page);
            StringBuilder outcome = new StringBuilder();
            // The listener appends getResult() when the result completes; OK should add "true".
            JsResult confirmed = new JsResult(result -> outcome.append(result.getResult()));
            client.onJsConfirm(webView, "https://127.0.0.1/confirm", "sure?", confirmed);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs posted main-looper work so the first dialog's click is fully handled before the
            // second dialog is shown.
            shadowOf(Looper.getMainLooper()).idle();
            JsResult cancelled = new JsResult(result -> outcome.append(result.getResult()));
            client.onJsConfirm(webView, "https://127.0.0.1/confirm", "sure?", cancelled);
            // The latest dialog is now the second one, since it was shown after the first.
            AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
            second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Only "true" is expected: the shadow records the cancel in wasCancelled without the
            // second listener adding anything.
            assertEquals("true", outcome.toString());
            assertTrue(shadowOf(cancelled).wasCancelled());
            // The negative button must also dismiss the dialog.
            assertFalse(second.isShowing());
        } finally {
            controller.close();
        }
    }
}
