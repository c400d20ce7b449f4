/*
 * Drives WebViewActivity under Robolectric. open builds the launch intent with a url, a title and
 * the native-method class names, then idles the main looper. The tests read the web view inside
 * the first fragment to check the loaded url, the bridge's JavaScript reply and how links are
 * routed: in-page loads, nested pages and system intents. The last test checks that routing
 * survives a recreate. Router.init2 runs before every launch, and the controller is kept in a
 * field so the activity is closed after each test.
 */
package com.platform.usercenter.loanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.webview.jsbridge.JsCallJava;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import router.core.Router;

/** The loan market's page: a web view that answers its page's bridge calls from the registered native methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {
    /**
     * Set by open and closed after each test; it stays null in a test that never opened a page,
     * which is why the null check is needed.
     */
    private ActivityController<WebViewActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.close();
        }
    }

    @Before
    public void setUp() {
        // The application starts the router, through which the page finds the location service.
        Router.init2(androidx.test.core.app.ApplicationProvider.getApplicationContext());
    }

    private WebViewActivity open(String url) {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "Loans");
        ArrayList<String> methods = new ArrayList<>();
        methods.add(LoanMarketNativeMethod.class.getName());
        // Native methods are passed as class names in strings; the bridge call in the first test
        // addresses the registered class by its simple name, LoanMarketNativeMethod.
        intent.putStringArrayListExtra("method_class_names", methods);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        // Idling the main looper runs the work posted during launch, so the page fragment and its
        // loaded url exist before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView pageOf(Fragment fragment) {
        // wv_item is the web view inside each page fragment; getView returns a view only for a
        // fragment whose view has been created.
        return fragment.getView().findViewById(R.id.wv_item);
    }

    @Test
    public void thePageLoadsAndItsDeviceInfoCallIsAnswered() throws Exception {
        WebViewActivity activity = open("https://loan.example/market?from=vip&target=_blank");
        WebView page = pageOf(activity.getSupportFragmentManager().getFragments().get(0));
        // The page loads the url without target=_blank: market?from=vip&target=_blank is loaded as
        // market?from=vip.
        assertEquals("https://loan.example/market?from=vip", shadowOf(page).getLastLoadedUrl());

        // The bridge url names the native class, callback id 7, the method getDeviceInfo and an
        // empty JSON argument; the reply echoes the same id 7 in onComplete.
        JsCallJava.newInstance().call(page, new Handler(Looper.getMainLooper()),
                "rainbow://LoanMarketNativeMethod:7/getDeviceInfo?{}");

        String script = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:RainbowBridge.onComplete(7,";
        assertTrue(script, script.startsWith(prefix));
        // The reply's JSON lies between the prefix and the script's last two characters, so both
        // ends are cut before parsing.
        JSONObject answer = new JSONObject(script.substring(prefix.length(), script.length() - 2));
        // A status code of 0 is what this successful call answers with.
        assertEquals(0, answer.getJSONObject("status").getInt("code"));
        JSONObject device = answer.getJSONObject("data");
        assertEquals(activity.getPackageName(), device.getString("appPackage"));
        assertTrue(device.getString("os").startsWith("Android "));
    }

    @Test
    public void blankTargetLinksOpenANestedPageAndOtherSchemesLeaveTheApp() {
        WebViewActivity activity = open("https://loan.example/market");
        WebView page = pageOf(activity.getSupportFragmentManager().getFragments().get(0));

        // An ordinary http link stays in this page.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://loan.example/detail"));

        // target=_blank opens a second page on top, once however often it is tapped.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://loan.example/apply?target=_blank"));
        // The second tap is still intercepted, but the fragment count of two below shows that it
        // adds no third page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://loan.example/apply?target=_blank"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        // The nested page loads the link with target=_blank removed and the trailing question mark
        // kept: apply?target=_blank becomes apply?.
        assertEquals("https://loan.example/apply?", shadowOf(pageOf(pages.get(1))).getLastLoadedUrl());
        // The first page is hidden rather than removed, so it can be shown again when the nested
        // page closes.
        assertTrue(pages.get(0).isHidden());

        // Back closes the nested page.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // Any other scheme goes to the system.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        // Non-http schemes leave as an ACTION_VIEW intent whose data is the url exactly as tapped.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    /** Rotated, the page comes back once (the restored one), and its blank-target links still open a nested page. */
    @Test
    public void aRotatedPageComesBackOnceAndStillOpensBlankTargetLinks() {
        open("https://loan.example/market");
        // recreate destroys the activity and rebuilds it from saved state; exactly one fragment
        // afterwards means the restored page was not joined by a freshly created one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewActivity activity = controller.get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());

        WebView page = pageOf(pages.get(0));
        // The restored page's web view still has the client that intercepts blank-target links.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://loan.example/apply?target=_blank"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
