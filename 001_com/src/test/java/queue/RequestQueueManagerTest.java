package queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.platform.usercenter.old.net.toolbox.NetRequest;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestQueueManagerTest {
    private HttpServer server;
    private String url;
    private final Object[] outcome = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void send(String path) throws Exception {
        NetRequest request = new NetRequest("POST", url + path, new Response.Callback2<String>() {
            @Override
            public void onSuccess(String response) {
                outcome[0] = response;
            }

            @Override
            public void onError(PerformError error) {
                outcome[0] = error;
            }
        }) {
            @Override
            public byte[] getBody() {
                return "{}".getBytes();
            }
        };
        RequestQueueManager.getInstance().add(request);
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerBodyReachesCallback() throws Exception {
        send("/ok");
        assertEquals("{\"code\":0}", outcome[0]);
    }

    @Test
    public void missingPageReachesCallbackWithStatus() throws Exception {
        send("/none");
        assertTrue(outcome[0] instanceof PerformError);
        assertEquals(404, ((PerformError) outcome[0]).networkResponse.statusCode);
    }
}
