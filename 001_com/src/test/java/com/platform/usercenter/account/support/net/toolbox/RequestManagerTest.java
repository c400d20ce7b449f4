package com.platform.usercenter.account.support.net.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestManagerTest {
    private HttpServer server;
    private String url;
    private final Object[] outcome = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            byte[] body = in.readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.createContext("/fail", exchange -> {
            exchange.sendResponseHeaders(500, 1);
            exchange.getResponseBody().write('x');
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void send(String path, final byte[] body) throws Exception {
        Request<String> request = new StringRequest(Request.Method.POST, url + path,
                new Response.IResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        outcome[0] = response;
                    }

                    @Override
                    public void onErrorResponse(PerformError error) {
                        outcome[0] = error;
                    }
                }) {
            @Override
            public byte[] getBody() {
                return body;
            }
        };
        RequestManager.getRequestProtocol().request(request);
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postedBodyComesBackToListener() throws Exception {
        send("/echo", "{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"a\":1}", outcome[0]);
    }

    @Test
    public void serverFailureReachesListenerAsServerError() throws Exception {
        send("/fail", new byte[0]);
        assertTrue(outcome[0] instanceof ServerError);
        assertEquals(500, ((ServerError) outcome[0]).networkResponse.statusCode);
    }
}
