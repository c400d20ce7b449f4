package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignRuleActivityTest {

    private HttpServer server;
    /** What the server answers to the sign-rule request (op 74). */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/74", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    private SignRuleActivity openAndWait(java.util.function.Predicate<SignRuleActivity> done) throws Exception {
        // The screen lays out its own toolbar; it has no manifest entry to give it a theme without one.
        ActivityController<SignRuleActivity> controller = Robolectric.buildActivity(SignRuleActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SignRuleActivity activity = controller.setup().get();
        for (int i = 0; i < 250 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theRulesFromTheServerAreShownAsStyledText() throws Exception {
        answer = "{\"result\":10000,\"data\":\"<b>Sign in</b> every day\"}";

        SignRuleActivity activity = openAndWait(a -> ((TextView) a.findViewById(R.id.rule)).length() > 0);

        assertEquals("Sign in every day", ((TextView) activity.findViewById(R.id.rule)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void withoutRulesTheErrorViewStaysAndTheRuleIsEmpty() throws Exception {
        answer = "{\"result\":1001,\"resultMsg\":\"busy\"}";

        SignRuleActivity activity = openAndWait(a -> !((NetStatusErrorView) a.findViewById(R.id.error_view)).isLoading());

        // Loading has ended with the error shown in place of the rules.
        assertFalse(((NetStatusErrorView) activity.findViewById(R.id.error_view)).isLoading());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.rule)).getText().toString());
    }
}
