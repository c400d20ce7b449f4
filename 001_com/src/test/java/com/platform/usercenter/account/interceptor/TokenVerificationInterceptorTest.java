/*
 * Tests TokenVerificationInterceptor inside a real OkHttpClient. A second interceptor placed after
 * it returns a canned 200 JSON response, so no network is used. The call helper sends one request
 * and returns the body as the interceptor leaves it. The tests check that a code-4041 answer keeps
 * its code but its message becomes empty, that other bodies (including a bare JSON array) come
 * back unchanged, and that the token_ignore header is removed before the request goes on.
 */
package com.platform.usercenter.account.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TokenVerificationInterceptorTest {

    /**
     * Interceptors run in the order they are added, so the canned-response interceptor comes after
     * TokenVerificationInterceptor and ends the chain; the interceptor under test sees the request
     * on the way out and the body on the way back.
     */
    private static String call(String serverBody) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenVerificationInterceptor())
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(serverBody, MediaType.get("application/json")))
                        .build())
                .build();
        // The body is read into a string before try-with-resources closes the response.
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1/api/x").build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void anExpiredTokenAnswerKeepsItsCodeButLosesItsMessage() throws Exception {
        JSONObject body = new JSONObject(call("{\"success\":false,\"error\":{\"code\":4041,\"message\":\"token expired\"}}"));
        JSONObject error = body.getJSONObject("error");
        assertEquals(4041, error.getInt("code"));
        assertEquals("", error.getString("message"));
    }

    @Test
    public void otherAnswersPassUnchanged() throws Exception {
        String other = "{\"success\":false,\"error\":{\"code\":4042,\"message\":\"wrong password\"}}";
        assertEquals(other, call(other));
        // A top-level array, which has no error object, also passes through unchanged.
        assertEquals("[1,2]", call("[1,2]"));
    }

    /** A request marked to skip the token check reaches the server without the app's own marker header. */
    @Test
    public void theSkipMarkerIsNotSent() throws Exception {
        // The array starts as "unset" so a null after the call shows the header was read and
        // absent, not that the lambda never ran.
        String[] sent = {"unset"};
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenVerificationInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request().header("token_ignore");
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        // The response is closed at once; only the header the last interceptor saw matters.
        client.newCall(new Request.Builder().url("http://127.0.0.1/api/x").header("token_ignore", "true").build()).execute().close();
        assertNull(sent[0]);
    }
}
