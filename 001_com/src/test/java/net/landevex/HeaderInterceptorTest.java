/*
 * Runs HeaderInterceptor against an AppEnvironment whose values each test fixes, then reads the
 * headers on the request it passes on. The caller's package comes from getUserAgent, and the
 * client id and token come from their own getters. Each getExtraHeaders entry becomes a header of
 * its own. Values are URL-encoded, and headers whose value is empty are left out.
 */
package net.landevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.torranor.AppEnvironment;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    /** The rest of the chain: keeps the request that reaches it and answers 200. */
    private static final class EndOfChain implements Interceptor.Chain {
        /**
         * The request is fixed. The time-out methods return 0 and the with... methods return the
         * chain unchanged, because time-outs are not under test here.
         */
        final Request request = new Request.Builder().url("https://api.test/x").build();
        Request seen;

        @Override public Request request() { return request; }
        @Override public Response proceed(Request next) {
            seen = next;
            return new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", null)).build();
        }
        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    /**
     * Only the token varies between tests. The device id and secret are empty, so no device-id
     * header is expected.
     */
    private static Request send(String token) throws Exception {
        AppEnvironment environment = new AppEnvironment() {
            @Override public String getUserAgent(Context context) { return "com.caller.app"; }
            @Override public String getToken() { return token; }
            @Override public int getAuthStatus(Context context, String userName) { return 0; }
            @Override public String getSecret() { return ""; }
            @Override public String getDeviceId() { return ""; }
            @Override public String getClientId() { return "client-7"; }
            // A value with an accented letter and spaces checks how header values are encoded.
            @Override public Map<String, String> getExtraHeaders() { return Collections.singletonMap("X-Extra", "caf\u00e9 au lait"); }
        };
        EndOfChain chain = new EndOfChain();
        // The Robolectric application serves as the Context the interceptor needs.
        new HeaderInterceptor(RuntimeEnvironment.getApplication(), environment).intercept(chain);
        return chain.seen;
    }

    @Test
    public void addsCommonExtraAndClientHeaders() throws Exception {
        Request request = send("tok-1");
        assertEquals("com.caller.app", request.header("X-Client-Package"));
        assertEquals("client-7", request.header("X-Client-Id"));
        assertEquals("tok-1", request.header("X-Client-Token"));
        // a value with non-ASCII text is sent URL-encoded
        assertEquals("caf%C3%A9+au+lait", request.header("X-Extra"));
    }

    @Test
    public void leavesOutEmptyValues() throws Exception {
        Request request = send("");
        // With an empty token and an empty device id, both headers are absent, while the client id
        // is still sent.
        assertNull(request.header("X-Client-Token"));
        assertNull(request.header("X-Device-Id"));
        assertEquals("client-7", request.header("X-Client-Id"));
    }
}
