/*
 * Checks that EnvelopeDecryptInterceptor leaves the body of a code-222 answer readable for a
 * request tagged with an Invocation of a @CloudHeaderEnvelopEncrypt method. A local
 * Interceptor.Chain answers with that code and a fixed body, and the test fills in
 * AppContextHolder's context before intercepting.
 */
package app.cloud.interceptor;

import static org.junit.Assert.assertEquals;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.component.AppContextHolder;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeDecryptInterceptorTest {

    /**
     * Declared so that its annotated method can be looked up and put in the Invocation tag.
     */
    interface Api {
        @CloudHeaderEnvelopEncrypt
        void sealed();
    }

    /** Answers every request with code 222 and the given body. */
    private static final class Server implements Interceptor.Chain {
        final Request request;
        final String body;

        Server(Request request, String body) {
            this.request = request;
            this.body = body;
        }

        @Override public Request request() { return request; }
        /**
         * Every answer has code 222 whatever request is forwarded, so the chain needs no routing.
         */
        @Override public Response proceed(Request next) {
            return new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(222).message("OK")
                    .body(ResponseBody.create(body, null)).build();
        }
        /**
         * Only request and proceed carry data; the others return null, zero or this chain.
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

    @Test
    public void leavesTheBodyOfA222AnswerReadable() throws Exception {
        // Set before intercept so that the holder's context is not empty while the interceptor
        // runs.
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        Invocation invocation = Invocation.of(Api.class.getDeclaredMethod("sealed"), Collections.emptyList());
        // The Invocation tag names sealed(), so the request counts as an envelope-encrypted call.
        Request request = new Request.Builder().url("https://api.test/sealed").tag(Invocation.class, invocation).build();

        Response response = new EnvelopeDecryptInterceptor().intercept(new Server(request, "key"));

        // After the interceptor has handled the 222 answer, the body must still read as the text
        // the chain sent.
        assertEquals("key", response.body().string());
    }
}
