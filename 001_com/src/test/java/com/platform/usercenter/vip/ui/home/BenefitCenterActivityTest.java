package com.platform.usercenter.vip.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.webview.UserCreditsMarketActivity;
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
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BenefitCenterActivityTest {

    private HttpServer server;
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/client/v8.0/operating-resource-list-more", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = ("{\"success\":true,\"data\":{\"resourceType\":\"BENEFIT_CENTER\",\"leftTime\":3725,\"list\":["
                    + "{\"commodityId\":\"c1\",\"commodityName\":\"Phone case\",\"creditPrice\":\"300\",\"exchangePriceType\":\"INTEGRAL\","
                    + "\"linkInfo\":{\"linkDetail\":[{\"linkType\":\"WEBVIEW\",\"linkUrl\":\"https://example.com/case\"}]}},"
                    + "{\"commodityId\":\"c2\",\"commodityName\":\"Earphones\",\"creditPrice\":\"500\",\"cashAmount\":\"1250\","
                    + "\"exchangePriceType\":\"INTEGRAL_CASH\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("uc.server.url", url);

        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        router.core.Router.init2(app);
        // The client keeps the config of its first init, and the VIP api client the host of its first
        // use: both start over for this run's server. The network kit's host, which that client asks
        // first, is the one an earlier test's kit set up, if any: none here.
        RequestContext.setHostProvider(null);
        HtClient.tearDown();
        HtClient.get().init(new HtClientConfig.Builder(app).serverUrl(url).create());
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.secondaryToken = "ST-1";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    @Test
    public void theBenefitsAreListedWithTheirPricesAndTheRefreshCountdown() throws Exception {
        ActivityController<BenefitCenterActivity> controller = Robolectric.buildActivity(BenefitCenterActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        BenefitCenterActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_benefit_center);
        for (int i = 0; i < 250 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(sent, sent.contains("\"userToken\":\"ST-1\"") && sent.contains("\"resourceType\":\"BENEFIT_CENTER\""));
        assertEquals(2, list.getChildCount());
        View credits = list.getChildAt(0);
        assertEquals("Phone case", ((TextView) credits.findViewById(R.id.tv_benefit_title)).getText().toString());
        assertEquals("300", ((TextView) credits.findViewById(R.id.tv_benefit_credit)).getText().toString());
        assertEquals(" credits", ((TextView) credits.findViewById(R.id.tv_benefit_cash)).getText().toString());
        View withCash = list.getChildAt(1);
        assertEquals("Earphones", ((TextView) withCash.findViewById(R.id.tv_benefit_title)).getText().toString());
        assertEquals(" credits + ￥12.5", ((TextView) withCash.findViewById(R.id.tv_benefit_cash)).getText().toString());

        TextView refresh = activity.findViewById(R.id.tv_benefit_center_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The first tick comes as the countdown starts, a moment under its full 3725 seconds.
        assertTrue(refresh.getText().toString(), refresh.getText().toString().matches("Refreshes in 01:02:0[45]"));
    }

    @Test
    public void aBenefitWithALinkOpensTheCreditMarketOnIt() throws Exception {
        ActivityController<BenefitCenterActivity> controller = Robolectric.buildActivity(BenefitCenterActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        BenefitCenterActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_benefit_center);
        for (int i = 0; i < 250 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks count from a second after the start
        list.getChildAt(0).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCreditsMarketActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://example.com/case", market.getStringExtra("url"));
    }
}
