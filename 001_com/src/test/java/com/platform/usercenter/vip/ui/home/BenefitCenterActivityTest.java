/*
 * Checks the benefit centre list against a local AccountServer that holds two benefits: one priced
 * in credits that carries a link, and one priced in credits plus cash. Each test gets its own
 * server and a fresh setup: the uc.server.url property, the app context holders, the router, a
 * cleared host provider, a new HtClient config with the server URL, a cleared ApiManager
 * singleton, and one secondary token for this app's package. Both tests build
 * BenefitCenterActivity with an AppCompat theme and poll the main looper until two rows are bound.
 * The first test reads the row texts; the second clicks the linked row and inspects the intent
 * that was started.
 */
package com.platform.usercenter.vip.ui.home;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * Runs with a plain Application rather than the one from the manifest; the contexts the code needs
 * are set up by hand in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BenefitCenterActivityTest {

    /**
     * A new server for each test, so each test starts with exactly the two benefits added in
     * setUp.
     */
    private AccountServer server;

    /** The benefit centre of the account server stand-in: one benefit for credits that opens a page, one for credits and cash. */
    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start(0);
        // The arguments are the title, the credit price, the cash price and the link: this one has
        // no cash and a link, so its cash text is only the credits suffix and a click on it opens
        // the link.
        server.addBenefit("Phone case", "300", null, "https://example.com/case");
        // A cash of "1250" is shown as ￥12.5, that is 1250 / 100, in the second row's assertion;
        // with no link, this row's click is not tested.
        server.addBenefit("Earphones", "500", "1250", null);
        String url = server.baseUrl();
        // Set before HtClient is initialised with the same URL, so both the property readers and
        // the client point at this test's server.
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
        // The table is cleared before the insert, so exactly one token, keyed by this app's
        // package name, is present whatever an earlier test stored.
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.secondaryToken = "ST-1";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        // Cleared so the next test, or a later class, does not read this test's stopped server.
        System.clearProperty("uc.server.url");
        server.stop();
    }

    @Test
    public void theBenefitsAreListedWithTheirPrices() throws Exception {
        ActivityController<BenefitCenterActivity> controller = Robolectric.buildActivity(BenefitCenterActivity.class);
        // The theme is set on the not-yet-created activity, since it has to be in place before
        // setup() runs onCreate and inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        BenefitCenterActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_benefit_center);
        // Up to 250 rounds of a 20 ms real sleep and a main-looper idle, about 5 s, ending as soon
        // as two rows are attached.
        for (int i = 0; i < 250 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly two rows, one for each benefit on the server.
        assertEquals(2, list.getChildCount());
        View credits = list.getChildAt(0);
        assertEquals("Phone case", ((TextView) credits.findViewById(R.id.tv_benefit_title)).getText().toString());
        // The credit amount has its own view; the cash view holds only the suffix when the benefit
        // has no cash.
        assertEquals("300", ((TextView) credits.findViewById(R.id.tv_benefit_credit)).getText().toString());
        assertEquals(" credits", ((TextView) credits.findViewById(R.id.tv_benefit_cash)).getText().toString());
        View withCash = list.getChildAt(1);
        assertEquals("Earphones", ((TextView) withCash.findViewById(R.id.tv_benefit_title)).getText().toString());
        // The credits suffix is followed by the cash part, 1250 shown as ￥12.5.
        assertEquals(" credits + ￥12.5", ((TextView) withCash.findViewById(R.id.tv_benefit_cash)).getText().toString());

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

        // Besides moving the clock a second on, idleFor also runs whatever main-thread work falls
        // due in that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks count from a second after the start
        list.getChildAt(0).performClick();
        // The shadow records intents instead of starting them; with no click handled this returns
        // null, and the next line throws.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCreditsMarketActivity.class.getName(), market.getComponent().getClassName());
        // The link given to the first benefit is passed on in the "url" extra.
        assertEquals("https://example.com/case", market.getStringExtra("url"));
    }
}
