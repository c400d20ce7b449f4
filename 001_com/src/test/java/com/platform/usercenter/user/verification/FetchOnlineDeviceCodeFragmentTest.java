package com.platform.usercenter.user.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FetchOnlineDeviceCodeFragmentTest {

    private HttpServer server;
    /** The server's status and body for the trusted-device code request (op 3000066), and what it was sent. */
    private volatile int status = 200;
    private volatile String answer;
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.secondaryToken = "ST-1";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/3000066", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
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

    /** Opens the code screen as the login-security page does, presses its button and returns what it started. */
    private Intent fetch() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserVerificationActivity.class)
                .putExtra("EXTRA_VALEDATE_TYPE", "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE");
        ActivityController<UserVerificationActivity> controller = Robolectric.buildActivity(UserVerificationActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UserVerificationActivity activity = controller.setup().get();
        // the button takes no click within half a second of the device's start (Robolectric's clock starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_fetch_online_device_code).performClick();
        for (int i = 0; i < 250 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the request carries the stored token", sent != null && sent.contains("ST-1"));
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void theButtonFetchesTheCodeAndShowsItInTheDialog() throws Exception {
        answer = "{\"success\":true,\"data\":{\"validateCode\":\"482913\",\"length\":\"6\","
                + "\"deviceName\":\"Tablet\",\"validateBusinessType\":\"LOGIN\"}}";
        Intent started = fetch();
        assertNotNull(started);
        assertEquals(UserVerificationDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("482913", started.getStringExtra("EXTRA_VALIDATECODE"));
        assertEquals("Tablet", started.getStringExtra("EXTRA_DEVICENAME"));
        assertEquals("LOGIN", started.getStringExtra("EXTRA_VALEDATE_TYPE"));
    }

    @Test
    public void aRefusalOpensTheEmptyDialogAndAFailedRequestOpensNothing() throws Exception {
        answer = "{\"success\":false,\"error\":{\"code\":3040,\"message\":\"expired\"}}";
        Intent refused = fetch();
        assertNotNull(refused);
        assertEquals(UserVerificationDialogActivity.class.getName(), refused.getComponent().getClassName());
        assertNull(refused.getExtras());

        sent = null;
        status = 500;
        answer = "";
        assertNull(fetch());
    }
}
