package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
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
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The credits sign-in page, opened by its action, for the account whose token the database holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignActivityTest {

    private Application app;
    private HttpServer server;
    /** What the server was sent for the sign page (op 67). */
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/67", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"result\":10000,\"data\":{\"signInfoModule\":{\"continuousTimes\":3,\"todaySignStatus\":true}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        // The database helper is a singleton that opened the database of the test that first asked for it:
        // init() opens it again for this test's application, and the token table starts empty.
        AccountDbOperateHelper.getInstance().init();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
    }

    @After
    public void tearDown() {
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    private ActivityController<SignActivity> open() {
        Intent intent = new Intent("com.veldatia.action.activity.credits.sign").setPackage(app.getPackageName());
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SignActivity.class.getName(), page.activityInfo.name);
        intent.setClassName(app, page.activityInfo.name);
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }

    @Test
    public void theSignedInAccountsSignPageIsFetchedWithItsTokenAndListed() throws Exception {
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.accountName = "ann";
        token.secondaryToken = "ST-7";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));

        try (ActivityController<SignActivity> controller = open()) {
            RecyclerView list = controller.get().findViewById(com.platform.usercenter.data.R.id.recycle_view);
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(sent, sent != null && sent.contains("\"token\":\"ST-7\""));
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(View.GONE, controller.get().findViewById(com.platform.usercenter.data.R.id.error_view).getVisibility());
        }
    }

    @Test
    public void withNobodySignedInThePageClosesWithoutAskingTheServer() {
        try (ActivityController<SignActivity> controller = open()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
            assertEquals(null, sent);
        }
    }
}
