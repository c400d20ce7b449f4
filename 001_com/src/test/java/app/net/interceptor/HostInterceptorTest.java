/*
 * Runs HostInterceptor against a hand-made end of chain. That chain records the request the
 * interceptor forwards and answers 200, so each test can inspect the rewritten URL without any
 * network. The first test gives HostConfigManager2 a domain config for region "EU" with a
 * "default" entry and an "EU" entry. It expects the request to move to the "EU" entry's scheme,
 * host and port, and the user region to read back as "EU". The second test expects a host with no
 * config to pass through unchanged.
 */
package app.net.interceptor;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hostconfig.HostConfigManager2;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HostInterceptorTest {

    /** The rest of the chain: keeps the request that reaches it and answers 200. */
    private static final class EndOfChain implements Interceptor.Chain {
        final Request request;
        /**
         * This stays null until proceed runs, so send returns null if the interceptor never
         * forwards the request.
         */
        Request seen;

        EndOfChain(Request request) {
            this.request = request;
        }

        @Override public Request request() { return request; }
        @Override public Response proceed(Request next) {
            seen = next;
            // The response has an empty body with no media type; the tests only read the request
            // it carries.
            return new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", null)).build();
        }
        /**
         * Only request and proceed carry data here; the remaining chain methods return fixed
         * values.
         */
        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    private Request send(String url) throws Exception {
        EndOfChain chain = new EndOfChain(new Request.Builder().url(url).build());
        // The response is ignored; the result is the request captured by proceed.
        new HostInterceptor().intercept(chain);
        return chain.seen;
    }

    @Test
    public void movesRequestsToTheConfiguredDomainOfTheRegionAndKeepsPath() throws Exception {
        HostConfigManager2 manager = HostConfigManager2.getInstance();
        // The Map.of entries are copied into a mutable HashMap before being handed to the manager.
        manager.updateDomainConfig(RuntimeEnvironment.getApplication(), "httpsapi.one.test", "EU",
                new HashMap<>(Map.of("default", "https://d.two.test", "EU", "https://eu.two.test:8443")));

        Request sent = send("https://api.one.test/v1/login?x=1");
        assertEquals("https://eu.two.test:8443/v1/login?x=1", sent.url().toString());
        assertEquals("EU", manager.getUserRegion());
    }

    @Test
    public void leavesHostsWithoutConfigAlone() throws Exception {
        // "plain.test" has no domain config, so the host is expected to stay as sent.
        Request sent = send("https://plain.test/a");
        assertEquals("plain.test", sent.url().host());
    }
}
