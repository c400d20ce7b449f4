package com.platform.usercenter.support.network.proto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.platform.usercenter.support.network.NetworkCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseProtocolTest {

    private HttpServer server;
    private final String[] received = new String[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received[0] = body.toString(StandardCharsets.UTF_8.name());
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private class Param extends ProtoParam {
        private final String name = "alice";
        private final transient String path;

        Param(String path) {
            this.path = path;
        }

        @Override
        protected int getOpID() {
            return 0;
        }

        @Override
        public String getUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }
    }

    private static class EchoProtocol extends BaseAsyncProtocol<String> {
        @Override
        protected void parseData(String json) {
            response = "parsed:" + json;
        }
    }

    private static void waitFor(Object[] slot) throws InterruptedException {
        for (int i = 0; i < 250 && slot[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void postsTheParamAndGivesTheParsedAnswer() throws Exception {
        Object[] result = new Object[1];
        new EchoProtocol().sendRequestByJson(1, new Param("/echo"), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }
        });
        waitFor(result);
        assertEquals("parsed:{\"ok\":true}", result[0]);
        assertEquals("{\"name\":\"alice\"}", received[0]);
    }

    @Test
    public void httpErrorGoesToOnFail() throws Exception {
        Object[] code = new Object[1];
        new EchoProtocol().sendRequestByJson(2, new Param("/missing"), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                code[0] = "success";
            }

            @Override
            public void onFail(int errorCode) {
                code[0] = errorCode;
            }
        });
        waitFor(code);
        assertEquals(404, code[0]);
    }
}
