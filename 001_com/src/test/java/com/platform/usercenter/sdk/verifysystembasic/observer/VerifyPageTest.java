/*
 * Drives verification through the server's web page under Robolectric. A FragmentActivity caller
 * launches the token-upgrade verification, and openPage follows the VerifySystemBasicMainActivity
 * it starts to the VerifySysWebExtActivity that screen starts for result. Then check, finish and
 * captcha perform the page script's server requests and bridge calls. One OlderSignedIn serves the
 * whole class, with its validate-system entry added once before any test. Each test records the
 * screens it opens in screens, for close to tear down. The page's result is handed back to the
 * verification screen by hand through receiveResult.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlalor.account.R;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJsPromptResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verifications through the server's page, started as the app starts them: the verification screen asks the server
 * for its page, opens it in the web view, and the page's check hands the ticket back through the bridge to the caller. Robolectric's web view runs no script, so the test does what the page's script does: its
 * requests to the server and its bridge call.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyPageTest {
    /**
     * Created once for the class and stopped after its last test; every server request and every
     * lastCode lookup goes through its server.
     */
    private static OlderSignedIn signedIn;
    /**
     * Every screen that open builds, in opening order; close pauses, stops and destroys each one
     * after the test, whether the test passed or not.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * passed and failed are one-slot arrays so the anonymous Callback in startTokenUpgrade can
     * write into them; each stays null until its callback runs, which lets the tests tell success,
     * failure and no answer apart.
     */
    private final UserLoginVerityEvent[] passed = new UserLoginVerityEvent[1];
    private final UserLoginVerityEvent[] failed = new UserLoginVerityEvent[1];
    /**
     * Set by openPage; finish and the back test deliver the page's result to this screen.
     */
    private ActivityController<VerifySystemBasicMainActivity> verification;
    private ActivityController<VerifySysWebExtActivity> page;
    /**
     * The for-result request from the verification screen to the page, kept so that receiveResult
     * answers that same intent.
     */
    private ShadowActivity.IntentForResult pageRequest;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
        // Registered once for the class; launchLogged in startTokenUpgrade passes the same
        // "TOKEN-UPGRADE" key.
        signedIn.standin.server.addValidateSystem("TOKEN-UPGRADE", "app-7", "biz-7", "true");
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity with the given intent, takes it through setup to a resumed and visible
     * state, and records it for close.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Follows a started verification from its caller's screen to its page: the page's web view. */
    private WebView openPage(Activity caller) throws Exception {
        ShadowActivity callerShadow = shadowOf(caller);
        // Waits until the caller's next started activity is the verification screen; peeking
        // leaves it queued, so getNextStartedActivity can take it on the next line.
        assertTrue(OlderSignedIn.await(() -> callerShadow.peekNextStartedActivity() != null
                && VerifySystemBasicMainActivity.class.getName().equals(callerShadow.peekNextStartedActivity().getComponent().getClassName())));
        verification = open(VerifySystemBasicMainActivity.class, callerShadow.getNextStartedActivity());
        ShadowActivity verificationShadow = shadowOf(verification.get());
        // getNextStartedActivityForResult removes each entry it returns, so any other starts are
        // dropped while polling; pageRequest keeps the one aimed at the page once it is seen.
        assertTrue(OlderSignedIn.await(() -> {
            ShadowActivity.IntentForResult next = verificationShadow.getNextStartedActivityForResult();
            if (next != null && VerifySysWebExtActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                pageRequest = next;
            }
            return pageRequest != null;
        }));
        page = open(VerifySysWebExtActivity.class, pageRequest.intent);
        // The web view belongs to the BizUwsWebExtFragment added under the tag "@webext_root_tag";
        // the tests read its last loaded URL and call the bridge through it.
        return ((BizUwsWebExtFragment) page.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag")).mWebView;
    }

    /**
     * A path that starts with http is used as a full URL; any other path is resolved against the
     * server's base URL. A null json sends a plain GET, and otherwise setDoOutput turns the
     * request into a POST with a JSON body.
     */
    private static String http(String path, String json) throws Exception {
        URL url = new URL(path.startsWith("http") ? path : signedIn.standin.server.baseUrl() + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's script: sends a code to the account and checks the code typed (the right one when null). */
    private static JsonObject check(WebView web, String typed) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be the server's verify page. Its HTML is fetched as well, to confirm
        // that it holds the onFinish bridge call this test performs in the page's place.
        assertTrue(url, url.startsWith(signedIn.standin.server.baseUrl() + "verify/page.html?id="));
        assertTrue(http(url, null).contains("WebExtJsBridge.invoke('vip.onFinish'"));
        // Everything after "id=" is the page id; for example, page.html?id=abc gives abc.
        String id = url.substring(url.indexOf("id=") + 3);
        http("verify/page/send-code", "{\"id\":\"" + id + "\"}");
        // With typed null, the right code is the one the server last sent to 13800138000; any
        // other typed value is sent unchanged.
        String code = typed != null ? typed : signedIn.standin.server.lastCode("13800138000");
        return JsonParser.parseString(http("verify/page/check", "{\"id\":\"" + id + "\",\"code\":\"" + code + "\"}")).getAsJsonObject();
    }

    /** The page's script after a passed check: the ticket to the app's bridge; the page's screen then gives its result. */
    private String finish(WebView web, JsonObject checked) throws Exception {
        String ticket = checked.getAsJsonObject("data").get("ticket").getAsString();
        // The same onFinish payload the page sends, carrying the ticket; the page screen is then
        // expected to finish with its result.
        PassedVerifyPage.bridge(web, "vip.onFinish", "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"ticket\":\"" + ticket + "\"}}", "finish");
        assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
        ShadowActivity pageShadow = shadowOf(page.get());
        // Gives the page's result code and intent to the verification screen as the answer to
        // pageRequest; the tests then expect the outcome to reach the caller's Callback.
        shadowOf(verification.get()).receiveResult(pageRequest.intent, pageShadow.getResultCode(), pageShadow.getResultIntent());
        return ticket;
    }

    /** Verification as the token upgrade starts it (VerifySDKObserver's launchLogged with the access token). */
    private WebView startTokenUpgrade() throws Exception {
        // Initialises the app and signs in by mail to get a primary token, which launchLogged
        // passes on for the token upgrade.
        OlderStandin.initApp();
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        // A plain FragmentActivity opened with no intent is the caller the observer is built on;
        // the starts it makes are what openPage follows.
        ActivityController<FragmentActivity> caller = open(FragmentActivity.class, null);
        new VerifySDKObserver(caller.get(), new Callback<UserLoginVerityEvent>() {
            @Override
            public void callback(UserLoginVerityEvent event) {
                passed[0] = event;
            }

            @Override
            public void failedCallBack(UserLoginVerityEvent event) {
                failed[0] = event;
            }
        }).launchLogged(token, "TOKEN-UPGRADE");
        return openPage(caller.get());
    }

    @Test
    public void thePagesCodeCheckHandsTheTicketToTheCaller() throws Exception {
        WebView web = startTokenUpgrade();
        // check(web, null) sends the right code, so the server answers with a ticket, which finish
        // hands to the bridge.
        String ticket = finish(web, check(web, null));
        assertTrue(OlderSignedIn.await(() -> passed[0] != null));
        // The page's ticket reaches the caller unchanged as ticketNo, and the failure callback is
        // never called.
        assertEquals(ticket, passed[0].ticketNo);
        assertNull(failed[0]);
        assertTrue(verification.get().isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndThePageStaysWithoutATicket() throws Exception {
        WebView web = startTokenUpgrade();
        String right = signedIn.standin.server.lastCode("13800138000");
        // Picks a code that cannot be the right one: 000000, or 111111 when 000000 happens to be
        // the code that was sent.
        JsonObject checked = check(web, "000000".equals(right) ? "111111" : "000000");
        assertFalse(checked.get("success").getAsBoolean());
        // A wrong code is answered with success false and error code 1112004, and the answer holds
        // no ticket.
        assertEquals(1112004, checked.getAsJsonObject("error").get("code").getAsInt());
        // the page shows the error and calls no bridge method: the verification stays open, the caller has no ticket
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper was drained first, so any finish already queued would show here.
        assertFalse(page.get().isFinishing());
        assertFalse(verification.get().isFinishing());
        assertNull(passed[0]);
        assertNull(failed[0]);
    }

    @Test
    public void backingOutOfThePageTellsTheCallerItWasCancelled() throws Exception {
        startTokenUpgrade();
        // Back is pressed on the page, and its result is then delivered by hand, just as in
        // finish.
        page.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
        ShadowActivity pageShadow = shadowOf(page.get());
        shadowOf(verification.get()).receiveResult(pageRequest.intent, pageShadow.getResultCode(), pageShadow.getResultIntent());
        assertTrue(OlderSignedIn.await(() -> failed[0] != null));
        // The caller's failedCallBack gets the code of ResponseEnum.VERIFY_RESULT_CODE_CANCEL in
        // place of a ticket.
        assertEquals(com.platform.usercenter.account.ams.ipc.ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode(), failed[0].code);
        assertNull(passed[0]);
        assertTrue(verification.get().isFinishing());
    }

    /**
     * The page asks for a captcha (verify_sys.getCaptcha): the app shows the server's captcha in its dialog, whose page
     * checks the word typed and reports through prompt(); the app hands the outcome to the page's callback.
     */
    private String captcha(WebView web, boolean typedRight) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // processToken is the page id taken from the loaded URL; the callback id "captcha" is what
        // the final wait looks for in the JavaScript evaluated on the page.
        PassedVerifyPage.bridge(web, "verify_sys.getCaptcha", "{\"processToken\":\"" + url.substring(url.indexOf("id=") + 3) + "\",\"type\":\"0\"}", "captcha");
        ShadowActivity pageShadow = shadowOf(page.get());
        assertTrue(OlderSignedIn.await(() -> pageShadow.peekNextStartedActivity() != null
                && UCCaptchaDialogActivity3.class.getName().equals(pageShadow.peekNextStartedActivity().getComponent().getClassName())));
        ActivityController<UCCaptchaDialogActivity3> dialog = open(UCCaptchaDialogActivity3.class, pageShadow.getNextStartedActivity());
        // The dialog activity shows the captcha in a DialogFragment tagged "captcha"; the first
        // child of its web_container is the captcha's web view.
        DialogFragment shown = (DialogFragment) dialog.get().getSupportFragmentManager().findFragmentByTag("captcha");
        WebView frame = (WebView) ((ViewGroup) shown.getDialog().findViewById(R.id.web_container)).getChildAt(0);
        // The captcha frame is loaded from HTML data, not from a URL; its src attribute gives the
        // captcha page's address, which carries the captcha id after "id=".
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(shadowOf(frame).getLastLoadDataWithBaseURL().data);
        assertTrue(src.find());
        // the captcha page's script: the word it shows, typed, checked, and the outcome reported
        Matcher word = Pattern.compile("<b id=\"word\">(\\w+)</b>").matcher(http(src.group(1), null));
        assertTrue(word.find());
        String id = src.group(1).substring(src.group(1).indexOf("id=") + 3);
        // A wrong answer is the shown word with X appended, so it can never match.
        JsonObject checked = JsonParser.parseString(http("verify/captcha/check",
                "{\"id\":\"" + id + "\",\"answer\":\"" + (typedRight ? word.group(1) : word.group(1) + "X") + "\"}")).getAsJsonObject();
        // The ticket when the check passes, else an empty string, which the typed-wrong test
        // expects back.
        String result = checked.get("success").getAsBoolean() ? checked.getAsJsonObject("data").get("ticket").getAsString() : "";
        // Reports the outcome through the frame's WebChromeClient, as the captcha page's prompt()
        // call would, after which the dialog must be finishing.
        shadowOf(frame).getWebChromeClient().onJsPrompt(frame, src.group(1),
                "{\"success\":" + checked.get("success") + ",\"result\":\"" + result + "\"}", "", ShadowJsPromptResult.newInstance());
        assertTrue(dialog.get().isFinishing());
        // back on the verification page (the dialog's result message taken first), its callback gets the captcha's outcome
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming the page is how the test returns to it from the dialog.
        page.pause().resume();
        // Waits until JavaScript evaluated on the page names the "captcha" callback id.
        assertTrue(OlderSignedIn.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"captcha\"")));
        return result;
    }

    @Test
    public void thePagesCaptchaTypedRightGivesThePageItsTicket() throws Exception {
        WebView web = startTokenUpgrade();
        String ticket = captcha(web, true);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // A passed captcha gives a non-empty ticket, and the page's callback carries that ticket
        // along with success true.
        assertTrue(js, !ticket.isEmpty() && js.contains(ticket) && js.contains("\"success\":true"));
    }

    @Test
    public void thePagesCaptchaTypedWrongIsReportedAsFailed() throws Exception {
        WebView web = startTokenUpgrade();
        assertEquals("", captcha(web, false));
        // A failed captcha reaches the page's callback with code -999.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":-999"));
    }

    /** The page's captcha, its screen turned, shows one captcha dialog, not a second one over it. */
    @Test
    public void theCaptchaShowsOnceAfterItsScreenTurns() throws Exception {
        WebView web = startTokenUpgrade();
        String url = shadowOf(web).getLastLoadedUrl();
        PassedVerifyPage.bridge(web, "verify_sys.getCaptcha", "{\"processToken\":\"" + url.substring(url.indexOf("id=") + 3) + "\",\"type\":\"0\"}", "captcha");
        ShadowActivity pageShadow = shadowOf(page.get());
        assertTrue(OlderSignedIn.await(() -> pageShadow.peekNextStartedActivity() != null
                && UCCaptchaDialogActivity3.class.getName().equals(pageShadow.peekNextStartedActivity().getComponent().getClassName())));
        ActivityController<UCCaptchaDialogActivity3> dialog = open(UCCaptchaDialogActivity3.class, pageShadow.getNextStartedActivity());
        // recreate destroys the dialog activity and builds it again, as a configuration change
        // would; after the looper drains, exactly one fragment tagged "captcha" may remain.
        dialog.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.get().getSupportFragmentManager().getFragments().stream().filter(f -> "captcha".equals(f.getTag())).count());
    }
}
