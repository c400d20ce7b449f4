/*
 * Checks DecryptInterceptor against an in-process Interceptor.Chain. A request tagged with a
 * Retrofit Invocation of an @AcNeedEncrypt method has its response body Base64-decoded and
 * AES/CTR-decrypted with the interceptor's own aesKey and aesIv. A 233 response, or a request
 * without the tag, passes through unchanged. The test encrypts with the same key and IV, so a
 * correct round trip shows that both sides agree.
 */
package app.account.intercept;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

@RunWith(RobolectricTestRunner.class)
public class DecryptInterceptorTest {

    /**
     * Declared so that its annotated method can be looked up by reflection and wrapped in an
     * Invocation tag.
     */
    interface Api {
        @AcNeedEncrypt
        void secret();
    }

    /** Answers every request with the given code and body. */
    private static final class Server implements Interceptor.Chain {
        final Request request;
        final int code;
        final String body;

        Server(Request request, int code, String body) {
            this.request = request;
            this.code = code;
            this.body = body;
        }

        @Override public Request request() { return request; }
        /**
         * The response is built around whatever request the interceptor forwards, and its message
         * is "OK" whatever the code.
         */
        @Override public Response proceed(Request next) {
            return new Response.Builder().request(next).protocol(Protocol.HTTP_1_1).code(code).message("OK")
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

    /**
     * Tags the request with an Invocation of secret(), which is what marks the call as one whose
     * answer is decrypted.
     */
    private static Request encryptedCall() throws Exception {
        Invocation invocation = Invocation.of(Api.class.getDeclaredMethod("secret"), Collections.emptyList());
        return new Request.Builder().url("https://api.test/secret").tag(Invocation.class, invocation).build();
    }

    /**
     * Mirrors the decryption: AES in CTR mode without padding, the interceptor's key and IV, and
     * Base64 without line wraps. The JSON comes back intact only if the interceptor undoes exactly
     * these steps.
     */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DecryptInterceptor.aesKey, "AES"),
                new IvParameterSpec(DecryptInterceptor.aesIv));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void decryptsTheAnswerOfAnEncryptedCall() throws Exception {
        // A 200 answer with an encrypted body must come back as the plain JSON.
        Response response = new DecryptInterceptor().intercept(new Server(encryptedCall(), 200, encrypt("{\"code\":200}")));
        assertEquals("{\"code\":200}", response.body().string());
    }

    @Test
    public void passesCode233AndUnmarkedCallsUnchanged() throws Exception {
        // Code 233 skips decryption even for a marked call, so the body is read as sent.
        Response refused = new DecryptInterceptor().intercept(new Server(encryptedCall(), 233, "plain"));
        assertEquals("plain", refused.body().string());
        // This request has no Invocation tag, so the body must be passed on unchanged.
        Request unmarked = new Request.Builder().url("https://api.test/open").build();
        Response open = new DecryptInterceptor().intercept(new Server(unmarked, 200, "open"));
        assertEquals("open", open.body().string());
    }
}
