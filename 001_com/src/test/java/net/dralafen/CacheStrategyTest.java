/*
 * Checks CacheStrategy.isCacheable on minimal responses. A 200 with no headers is stored, while a
 * 302 or 307 is stored only with an Expires header or a max-age. A no-store on the request or the
 * response, or a status such as 500, prevents storage.
 */
package net.dralafen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class CacheStrategyTest {

    private final Request request = new Request.Builder().url("https://example.test/a").build();

    /**
     * Returns the builder unbuilt so a test can add headers. OkHttp requires the request,
     * protocol, code and message before build.
     */
    private Response.Builder response(int code) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("m");
    }

    @Test
    public void storesPlainOkResponse() {
        assertTrue(CacheStrategy.isCacheable(response(200).build(), request));
    }

    @Test
    public void temporaryRedirectNeedsExpiresOrMaxAge() {
        assertFalse(CacheStrategy.isCacheable(response(302).build(), request));
        // An Expires date far in the future makes the 302 storable.
        assertTrue(CacheStrategy.isCacheable(response(302).header("Expires", "Thu, 01 Jan 2099 00:00:00 GMT").build(), request));
        assertTrue(CacheStrategy.isCacheable(response(307).header("Cache-Control", "max-age=60").build(), request));
    }

    @Test
    public void refusesNoStoreAndUnlistedCodes() {
        assertFalse(CacheStrategy.isCacheable(response(200).header("Cache-Control", "no-store").build(), request));
        Request noStore = request.newBuilder().header("Cache-Control", "no-store").build();
        // A no-store on the request alone is enough to refuse a plain 200.
        assertFalse(CacheStrategy.isCacheable(response(200).build(), noStore));
        assertFalse(CacheStrategy.isCacheable(response(500).build(), request));
    }
}
