package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;

import support.JsDomainWhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

/** The web-loading screen, started with its page's address as the app starts it; its page loads as on a device (host.LoadingWebView). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = host.LoadingWebView.class)
public class UcLoadingWebActivityTest {

    @Test
    public void offlineTheFirstBackOnAPageThatKeepsTheBackKeyShowsTheNoNetworkViewAndTheSecondCloses() {
        // The interruptbackkey=true query is what the fragment's interruptBackKey flag, checked
        // below, is set from.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UcLoadingWebActivity.class)
                .putExtra("extra_url", "https://127.0.0.1/page.html?interruptbackkey=true");
        try (ActivityController<UcLoadingWebActivity> controller = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup()) {
            // the page has loaded: the loading view gives way to it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            UcLoadingWebActivity page = controller.get();
            assertTrue(page.webViewFragment.interruptBackKey);
            assertEquals(View.GONE, page.webViewFragment.netStatusErrorView.getVisibility());

            // the network goes; the user presses back once
            ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the device look offline to anything that asks
            // ConnectivityManager.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // With the back key kept by the page and no network, the first press shows
            // netStatusErrorView instead of closing the screen.
            page.onBackPressed();
            assertFalse(page.isFinishing());
            assertEquals(View.VISIBLE, page.webViewFragment.netStatusErrorView.getVisibility());

            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }

    /** The page's script asks the app (the older bridge, the page's prompt()) to open a link; it hears that the link opened. */
    @Test
    public void aPageThatAsksTheAppToOpenALinkHearsThatItOpened() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // the server's list of the domains whose pages may call the app names the page's host
        JsDomainWhiteListManager.SingletonHolder.instance.setDomainWhiteList(context, "[{\"url\":\"127.0.0.1\"}]");
        Intent intent = new Intent(context, UcLoadingWebActivity.class).putExtra("extra_url", "https://127.0.0.1/page.html");
        try (ActivityController<UcLoadingWebActivity> controller = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            WebView web = controller.get().webViewFragment.webView;

            // ShadowJsPromptResult makes a result with no receiver, so a dynamic Proxy of the
            // hidden JsResult$ResultReceiver interface is put in mReceiver; every call on that
            // Proxy returns null, which gives answering the prompt something to call.
            JsPromptResult answer = ShadowJsPromptResult.newInstance();
            Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
            ReflectionHelpers.setField(answer, "mReceiver",
                    Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (o, m, x) -> null));
            // The message names the bridge class and callback id (JSCommondMethod:7), the method
            // launchActivity and its JSON argument, here a single WEBVIEW link; the 7 comes back
            // as the first argument of RainbowBridge.onComplete.
            shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(),
                    "rainbow://JSCommondMethod:7/launchActivity?{\"linkDetail\":[{\"linkType\":\"WEBVIEW\",\"linkUrl\":\"https://127.0.0.1/next.html\"}]}",
                    "", answer);
            // Runs whatever the call posted to the main thread before the results are read.
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
            String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
            // js doubles as the assertion message, so a failure prints the script the page would
            // have received.
            assertTrue(js, js.startsWith("javascript:RainbowBridge.onComplete(7,{\"status\":{\"code\":0"));
        }
    }

    /** The page asks the older bridge for the country of the area it names (getCountryByArea with jsArea); it hears that area's country. */
    @Test
    public void aPageThatAsksForTheCountryOfAnAreaHearsThatAreasCountry() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JsDomainWhiteListManager.SingletonHolder.instance.setDomainWhiteList(context, "[{\"url\":\"127.0.0.1\"}]");
        // NewerStandin's server supplies the country calling codes; two are added so that the
        // answer must pick FR's +33 rather than simply the first entry.
        NewerStandin standin = new NewerStandin();
        standin.server.addMobileCode("CN", "+86", "^1\\d{10}$");
        standin.server.addMobileCode("FR", "+33", "^\\d{9}$");
        Intent intent = new Intent(context, UcLoadingWebActivity.class).putExtra("extra_url", "https://127.0.0.1/page.html");
        try (ActivityController<UcLoadingWebActivity> controller = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            WebView web = controller.get().webViewFragment.webView;

            JsPromptResult answer = ShadowJsPromptResult.newInstance();
            Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
            ReflectionHelpers.setField(answer, "mReceiver",
                    Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (o, m, x) -> null));
            // With getCountryByArea set, jsArea FR is the area looked up, and 8 is the callback id
            // the loop below waits for.
            shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(),
                    "rainbow://Data2JSMethod:8/getCountryCallingCode?{\"getCountryByArea\":true,\"jsArea\":\"FR\"}",
                    "", answer);
            String js = "";
            // The answer arrives asynchronously, so the loop sleeps 25 ms and idles the main
            // looper up to 200 times, about 5 seconds, and stops once the last script is
            // onComplete for callback 8.
            for (int i = 0; i < 200 && !js.startsWith("javascript:RainbowBridge.onComplete(8,"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
            }
            // +33 is FR's prefix as added above, so the answer is for the area the page named, not
            // for CN.
            assertTrue(js, js.contains("\"mobilePrefix\":\"+33\""));
        } finally {
            // The server is stopped after the activity has closed, whether or not the test passed.
            standin.stop();
        }
    }

    /** A panel page shows its error view on the panel's colour; the credits page opened after it, a full-screen page, still colours its status bar as a full-screen page does. */
    @Test
    public void aFullScreenPageOpenedAfterAPanelPageKeepsTheFullScreenToolbar() {
        Context context = ApplicationProvider.getApplicationContext();
        // is_panel opens the page inside a panel, which is reached below through panelFragment.
        Intent panel = new Intent(context, UcLoadingWebActivity.class)
                .putExtra("extra_url", "https://127.0.0.1/panel.html").putExtra("is_panel", true);
        int panelColor = ContextCompat.getColor(context, R.color.ac_color_panel_global_bg);
        try (ActivityController<UcLoadingWebActivity> controller = Robolectric.buildActivity(UcLoadingWebActivity.class, panel).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The panel holds its own WebViewFragment, whose error view must carry the panel
            // colour as a ColorDrawable.
            WebViewFragment panelPage = controller.get().panelFragment.getFragmentWebViewLoading();
            assertNotNull(panelPage.netStatusErrorView.getBackground());
            assertEquals(panelColor, ((ColorDrawable) panelPage.netStatusErrorView.getBackground()).getColor());
        }
        // Opened after the panel screen's controller is closed, with the business type of the
        // credits page.
        Intent credits = new Intent(context, BussnissPreLoadWebActivity.class).putExtra("EXTRA_BUSNISS_TYPE", "v22.creditsPage");
        try (ActivityController<BussnissPreLoadWebActivity> controller = Robolectric.buildActivity(BussnissPreLoadWebActivity.class, credits).setup()) {
            // The full-screen page's status bar is expected to match the same
            // ac_color_panel_global_bg value read above.
            assertEquals(panelColor, controller.get().getWindow().getStatusBarColor());
        }
    }
}
