/*
 * Sends a request with a business_type header that BusinessTypeInterceptor does not recognise, and
 * records the URL that reaches a second interceptor, which answers in place of the network. The
 * expected host is the one from the uc.server.url system property, not the request's own.
 */
package com.platform.account.support.net.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.client.BusinessTypeInterceptor;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HostRewriteInterceptorTest {

    /** A request of a business type that none of the known ones matches goes on, to the account server's host. */
    @Test
    public void anUnknownBusinessTypeGoesToTheAccountServersHost() throws Exception {
        List<HttpUrl> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BusinessTypeInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request().url());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", null)).build();
                })
                .build();
        // The previous value is saved and put back in finally, including clearing it when it was
        // unset, so other tests in the same JVM see the property unchanged.
        String server = System.getProperty("uc.server.url");
        System.setProperty("uc.server.url", "https://account.example.com/");
        try {
            client.newCall(new Request.Builder().url("https://other.example.com/api/info")
                    .header("business_type", "games").build()).execute().close();
        } finally {
            if (server == null) {
                System.clearProperty("uc.server.url");
            } else {
                System.setProperty("uc.server.url", server);
            }
        }
        // Only the host is compared; the request's own host has been replaced by the one taken
        // from the property.
        assertEquals("account.example.com", sent.get(0).host());
    }
}
