/*
 * Calls three interceptors of the account request chain (RequestInterceptor, TimestampInterceptor
 * and ServerHostSources) by hand against a fake end of chain, with no network. RequestInterceptor
 * finds the called API method through the request's Retrofit Invocation tag and applies its
 * AcRequestTimeOut values. TimestampInterceptor turns the response's Date header into a static
 * server clock offset. ServerHostSources rewrites the request's scheme, host and port from the
 * host configs held in ConfigCache. This static state is reset after every test so that no test
 * sees another test's leftovers.
 */
package intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.account.netrequest.annotation.AcRequestTimeOut;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config5.ConfigCache;
import app.net.JsonStringMap;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

@RunWith(RobolectricTestRunner.class)
public class AccountChainInterceptorsTest {

    /**
     * These methods exist only to build Invocation tags: quick carries the time-out annotation and
     * plain carries none.
     */
    interface Api {
        @AcRequestTimeOut(connectTimeOut = 400, readTimeOut = 500, writeTimeOut = 600)
        void quick();

        void plain();
    }

    /** The rest of the chain: keeps the request and time-outs that reach it and answers 200. */
    private static final class EndOfChain implements Interceptor.Chain {
        final Request request;
        final String serverDate;
        /**
         * All three time-outs start at 10 s, which a call keeps unless an interceptor changes it.
         * The with... methods overwrite them in milliseconds, so a test can read back what was
         * set.
         */
        int connect = 10_000, read = 10_000, write = 10_000;
        /**
         * The request the interceptor passed on; it stays null until proceed runs.
         */
        Request seen;

        EndOfChain(Request request, String serverDate) {
            this.request = request;
            this.serverDate = serverDate;
        }

        @Override public Request request() { return request; }
        @Override public Response proceed(Request next) {
            seen = next;
            Response.Builder builder = new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create("", null));
            // A Date header is added only when a server date is given, so tests that pass null get
            // a response without one.
            if (serverDate != null) {
                builder.header("Date", serverDate);
            }
            return builder.build();
        }
        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return connect; }
        /**
         * The timeout is converted to milliseconds before storing, so 400 ms stays 400 and 1 s
         * becomes 1000.
         */
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { connect = (int) unit.toMillis(timeout); return this; }
        @Override public int readTimeoutMillis() { return read; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { read = (int) unit.toMillis(timeout); return this; }
        @Override public int writeTimeoutMillis() { return write; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { write = (int) unit.toMillis(timeout); return this; }
    }

    /**
     * Tags the request with an Invocation of the named Api method, which is how the interceptors
     * reach the method's annotations. The argument list is empty because the methods take none,
     * and an unknown name throws NoSuchMethodException.
     */
    private static Request call(String method) throws Exception {
        return new Request.Builder().url("https://api.test/" + method)
                .tag(Invocation.class, Invocation.of(Api.class.getDeclaredMethod(method), Collections.emptyList())).build();
    }

    @After
    public void tearDown() {
        // Clears the singleton's host configs, region and offset. Otherwise the host test's "SG"
        // region or the clock test's hour offset would carry into later tests.
        ConfigCache.ConfigHolder.instance.hostConfigs.clear();
        ConfigCache.ConfigHolder.instance.setRegion(null);
        TimestampInterceptor.serverOffsetMillis = 0;
    }

    @Test
    public void annotatedCallGetsItsOwnTimeoutsOthersKeepTheClients() throws Exception {
        EndOfChain quick = new EndOfChain(call("quick"), null);
        new RequestInterceptor().intercept(quick);
        // The annotation's values (400, 500 and 600) arrive at the chain in milliseconds.
        assertEquals(400, quick.connect);
        assertEquals(500, quick.read);
        assertEquals(600, quick.write);

        EndOfChain plain = new EndOfChain(call("plain"), null);
        new RequestInterceptor().intercept(plain);
        // An unannotated method leaves the chain's 10 s time-out unchanged.
        assertEquals(10_000, plain.connect);
    }

    @Test
    public void currentTimeFollowsTheServersClock() throws Exception {
        long hourAhead = System.currentTimeMillis() + 3_600_000L;
        // This is the HTTP Date header format in GMT. Locale.US keeps the day and month names in
        // English whatever the default locale is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        new TimestampInterceptor().intercept(new EndOfChain(call("plain"), format.format(new Date(hourAhead))));
        // currentTime is expected to equal the local clock plus the offset learned from the
        // header. The 5 s slack covers the header's one-second precision and the time the test
        // takes to run.
        long drift = Math.abs(TimestampInterceptor.currentTime() - hourAhead);
        assertTrue("drift " + drift, drift < 5_000L);
    }

    @Test
    public void requestGoesToTheHostOfTheUsersRegionElseTheDefault() throws Exception {
        Map<String, String> hosts = new HashMap<>();
        hosts.put("default", "https://all.test");
        hosts.put("SG", "https://sg.test:8443");
        JsonStringMap config = new JsonStringMap();
        config.params.putAll(hosts);
        // The configs are stored under the key "httpsapi.test", where ServerHostSources looks them
        // up.
        ConfigCache.ConfigHolder.instance.setConfig("httpsapi.test", config);

        EndOfChain chain = new EndOfChain(call("plain"), null);
        new ServerHostSources().intercept(chain);
        // With no region set, the "default" host is used and the path /plain is kept.
        assertEquals("https://all.test/plain", chain.seen.url().toString());

        ConfigCache.ConfigHolder.instance.setRegion("sg");
        chain = new EndOfChain(call("plain"), null);
        new ServerHostSources().intercept(chain);
        // The lower-case region "sg" still selects the "SG" entry, and its port 8443 is carried
        // into the URL.
        assertEquals("https://sg.test:8443/plain", chain.seen.url().toString());
    }

    @Test
    public void requestWithoutHostConfigKeepsItsHost() throws Exception {
        EndOfChain chain = new EndOfChain(call("plain"), null);
        new ServerHostSources().intercept(chain);
        // Without any host config, the request keeps its own host.
        assertEquals("api.test", chain.seen.url().host());
    }
}
