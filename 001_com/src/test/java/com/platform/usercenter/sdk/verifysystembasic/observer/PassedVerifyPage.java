package com.platform.usercenter.sdk.verifysystembasic.observer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.AccountServer;

/**
 * Test plumbing: a verification that a screen started, followed to the server's page and passed there with the code
 * the server sent, as VerifyPageTest does it (Robolectric's web view runs no script: this does the page script's
 * requests and its bridge call). The screens it opens go into the caller's list, for it to close.
 */
public final class PassedVerifyPage {
    private PassedVerifyPage() {
    }

    /** Passes the verification started last; gives the page's ticket. */
    public static String pass(AccountServer server, String codeTo, List<ActivityController<?>> screens) throws Exception {
        ShadowApplication started = shadowOf((Application) ApplicationProvider.getApplicationContext());
        assertTrue(OlderSignedIn.await(() -> started.peekNextStartedActivity() != null
                && VerifySystemBasicMainActivity.class.getName().equals(started.peekNextStartedActivity().getComponent().getClassName())));
        ActivityController<VerifySystemBasicMainActivity> verification =
                Robolectric.buildActivity(VerifySystemBasicMainActivity.class, started.getNextStartedActivity()).setup();
        screens.add(verification);
        ShadowActivity verificationShadow = shadowOf(verification.get());
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        assertTrue(OlderSignedIn.await(() -> {
            ShadowActivity.IntentForResult next = verificationShadow.getNextStartedActivityForResult();
            if (next != null && VerifySysWebExtActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                request[0] = next;
            }
            return request[0] != null;
        }));
        ActivityController<VerifySysWebExtActivity> page = Robolectric.buildActivity(VerifySysWebExtActivity.class, request[0].intent).setup();
        screens.add(page);
        String ticket = pass(server, codeTo, ((BizUwsWebExtFragment) page.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag")).mWebView);
        assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
        ShadowActivity pageShadow = shadowOf(page.get());
        verificationShadow.receiveResult(request[0].intent, pageShadow.getResultCode(), pageShadow.getResultIntent());
        return ticket;
    }

    /** The page's script in the web view: the code the server sent, checked, and the ticket to the bridge; gives the ticket. */
    public static String pass(AccountServer server, String codeTo, WebView web) throws Exception {
        String ticket = ticket(server, codeTo, web);
        bridge(web, "vip.onFinish", "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"ticket\":\"" + ticket + "\"}}", "finish");
        return ticket;
    }

    /** The page's script in the web view calls the app's bridge: METHOD with its JSON arguments. */
    public static void bridge(WebView web, String method, String json, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("WebExtJsBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, method, json, callbackId);
    }

    /**
     * The page's script in the web view up to its bridge call: the app's token asked of the bridge (vip.getToken), then
     * with it the code the server sent, checked; gives the ticket.
     */
    public static String ticket(AccountServer server, String codeTo, WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        JsonObject body = new JsonObject();
        body.addProperty("id", url.substring(url.indexOf("id=") + 3));
        body.addProperty("token", token(web));
        http(server, "verify/page/send-code", new Gson().toJson(body));
        body.addProperty("code", server.lastCode(codeTo));
        JsonObject checked = JsonParser.parseString(http(server, "verify/page/check", new Gson().toJson(body))).getAsJsonObject();
        return checked.getAsJsonObject("data").get("ticket").getAsString();
    }

    /** The app's token as the page's script gets it from the bridge (vip.getToken), or null where the bridge gives none. */
    public static String token(WebView web) throws Exception {
        bridge(web, "vip.getToken", "{}", "token");
        // task by task (a screen's frames post themselves again at once), until the bridge answers
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String js = "";
        for (long end = System.nanoTime() + 60_000_000_000L; !js.contains("(\"token\",") && System.nanoTime() < end; Thread.sleep(1)) {
            if (!main.isIdle()) {
                main.runOneTask();
            }
            js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        }
        int at = js.indexOf("(\"token\",");
        JsonObject data = at < 0 ? null : JsonParser.parseString(js.substring(at + 9, js.lastIndexOf(')'))).getAsJsonObject().getAsJsonObject("data");
        return data != null && data.has("token") ? data.get("token").getAsString() : null;
    }

    private static String http(AccountServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
