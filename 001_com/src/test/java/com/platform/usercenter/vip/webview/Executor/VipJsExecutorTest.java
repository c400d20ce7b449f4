/*
 * Exercises the VIP web page's JS bridge executors. CopyCodeExecutor and AppInstalledExecutor are
 * called directly with a minimal page that offers only a set-up FragmentActivity, and their
 * JsApiResponses collect in order in answers. The last test instead goes through a real
 * WebExtActivity: it registers the member web module's names, lets RouterBuilder produce the
 * launch intent, builds the activity from that intent, and invokes "vip.reqAccountCountry" and
 * "vip.nativePay" on its root fragment. Every test closes its controllers in finally, so a failed
 * assertion still tears the activities down.
 */
package com.platform.usercenter.vip.webview.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.heytap.webview.extension.activity.RouterBuilder;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.protocol.JsApiResponse;

import com.platform.usercenter.memberWebview.GeneratedRegister;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipJsExecutorTest {
    /**
     * Holds one response per execute call, in call order; JUnit makes a new test instance for each
     * test, so it starts empty every time.
     */
    private final List<JsApiResponse> answers = new ArrayList<>();

    /**
     * getWebView always returns null, so these tests cover only what the executors do with the
     * activity.
     */
    private IJsApiFragmentInterface page(FragmentActivity activity) {
        return new IJsApiFragmentInterface() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public <T extends WebView> T getWebView(Class<T> type) {
                return null;
            }
        };
    }

    @Test
    public void copyCodePutsTheCodeOnTheClipboard() throws Exception {
        // setup() takes the activity through create, start and resume, so it can hand out system
        // services such as the clipboard.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            new CopyCodeExecutor().execute(page(controller.get()),
                    new JsApiObject(new JSONObject().put("code", "AB12")), answers::add);
            // Reads the clipboard back through the same activity the executor was given.
            ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Code 0 is the success answer, as opposed to the -1 that the missing-code test
            // expects.
            assertEquals(0, answers.get(0).code());
        } finally {
            controller.close();
        }
    }

    @Test
    public void copyCodeWithoutCodeFails() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // The params carry no "code" key at all.
            new CopyCodeExecutor().execute(page(controller.get()), new JsApiObject(new JSONObject()), answers::add);
            assertEquals(-1, answers.get(0).code());
        } finally {
            controller.close();
        }
    }

    @Test
    public void appInstalledAnswersWhetherThePackageIsThere() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            // Robolectric's package manager knows the test app's own package but not
            // "no.such.app", so the two calls should give true and false, in that order.
            new AppInstalledExecutor().execute(page(controller.get()),
                    new JsApiObject(new JSONObject().put("packageName", context.getPackageName())), answers::add);
            new AppInstalledExecutor().execute(page(controller.get()),
                    new JsApiObject(new JSONObject().put("packageName", "no.such.app")), answers::add);
            assertEquals(true, answers.get(0).result().getBoolean("result"));
            assertFalse(answers.get(1).result().getBoolean("result"));
        } finally {
            controller.close();
        }
    }

    @Test
    public void aMemberPageAsksTheAccountCountryAndIsRefusedAnUnpaidPayment() throws Exception {
        GeneratedRegister.init(); // the member web module's names, as its initializer registers them
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Under Robolectric this only records the launch intent on the caller; the page activity
        // is then built from that intent, so it receives the same extras.
        new RouterBuilder().setUri(Uri.parse("https://127.0.0.1/page")).start(caller.get());
        ActivityController<WebExtActivity> opened = Robolectric.buildActivity(WebExtActivity.class,
                shadowOf(caller.get()).getNextStartedActivity()).setup();
        try {
            StringBuilder said = new StringBuilder();
            // Each answer appends its country or its message followed by ';', so the order and the
            // number of answers show in the final string.
            ApiCallback page = new ApiCallback() {
                @Override public void success() { }
                @Override public void success(JSONObject result) { said.append(result.optString("country")).append(';'); }
                @Override public void fail(int code, String message) { said.append(message).append(';'); }
                @Override public void error(int code, String message) { said.append(message).append(';'); }
            };
            // The page's content lives in the fragment that WebExtActivity adds under this tag.
            WebExtFragment fragment = (WebExtFragment) opened.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag");
            fragment.invokeJsApi("vip.reqAccountCountry", new JSONObject(), page);
            fragment.invokeJsApi("vip.nativePay", new JSONObject().put("amount", "1"), page);
            // For a default locale of en_US the expected text is "US;unpaid;": the country from
            // the first call, then the payment's refusal message.
            assertEquals(java.util.Locale.getDefault().getCountry() + ";unpaid;", said.toString());
        } finally {
            opened.close();
            caller.close();
        }
    }
}
