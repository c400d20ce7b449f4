/*
 * Runs TokenVerificationInterceptor directly against a hand-built chain whose proceed answers with
 * fixed JSON, and listens on the local broadcast manager for the old token-expired action. One
 * test checks that error code 3040 inside the body produces a rewritten body with both message
 * fields emptied and one broadcast. The others check that a token_ignore header passes the body
 * through unchanged with no broadcast, and that the header is stripped from the request that
 * proceeds.
 */
package com.platform.account.support.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.component.AppContextHolder;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenVerificationInterceptorTest {

    /**
     * Actions caught by the receiver registered in setUp; JUnit builds a new test instance for
     * each method, so each test starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    /** A chain that answers every request with the given JSON body. */
    private static Interceptor.Chain chainAnswering(Request request, String json) {
        return new Interceptor.Chain() {
            @Override public Request request() { return request; }
            // The response is built from the request handed to proceed, not the captured one, so
            // response.request() shows what the interceptor actually forwarded; the last test
            // relies on this.
            @Override public Response proceed(Request r) {
                return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
            }
            @Override public Connection connection() { return null; }
            @Override public Call call() { return null; }
            // Timeouts report zero and the with methods return this same chain, so any timeout
            // change made on it has no effect.
            @Override public int connectTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withConnectTimeout(int t, TimeUnit u) { return this; }
            @Override public int readTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withReadTimeout(int t, TimeUnit u) { return this; }
            @Override public int writeTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withWriteTimeout(int t, TimeUnit u) { return this; }
        };
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Points the shared context holder at the test application before any interceptor runs.
        AppContextHolder.Holder.INSTANCE.context = app;
        // Only the token_expired_old action is filtered, so each test's count is of that action
        // alone.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.account.action.broadcast.token_expired_old"));
    }

    @Test
    public void anExpiredTokenCodeBlanksTheMessagesAndBroadcastsTheExpiry() throws Exception {
        Request request = new Request.Builder().url("https://api.test/user").build();
        // The expiry code sits in the nested error object while the top-level code is 200.
        String body = "{\"code\":200,\"message\":\"ok\",\"error\":{\"code\":3040,\"message\":\"token expired\"}}";

        Response response = new TokenVerificationInterceptor().intercept(chainAnswering(request, body));
        // Local broadcasts are delivered through the main looper, so it is drained before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
        assertEquals("", json.get("message").getAsString());
        assertEquals("", json.getAsJsonObject("error").get("message").getAsString());
        // The error code survives the rewrite; only the two message strings become empty.
        assertEquals(3040, json.getAsJsonObject("error").get("code").getAsInt());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void theTokenIgnoreHeaderHandsTheResponseBackUntouched() throws Exception {
        // Upper-case TRUE still marks the request as one whose response is left alone.
        Request request = new Request.Builder().url("https://api.test/user").header("token_ignore", "TRUE").build();
        String body = "{\"code\":3031,\"message\":\"token expired\"}";
        Interceptor.Chain chain = chainAnswering(request, body);

        Response response = new TokenVerificationInterceptor().intercept(chain);
        shadowOf(Looper.getMainLooper()).idle();

        // Compared character for character, so any rewriting of the body would fail the test.
        assertEquals(body, response.body().string());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void theTokenIgnoreHeaderStaysOffTheRequestSent() throws Exception {
        Request request = new Request.Builder().url("https://api.test/user").header("token_ignore", "true").build();

        Response response = new TokenVerificationInterceptor().intercept(chainAnswering(request, "{\"code\":200}"));

        // Read from the response's request, which is the one the interceptor passed to proceed.
        assertNull(response.request().header("token_ignore"));
    }
}
