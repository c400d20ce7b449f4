/*
 * Runs VipMainActivity against one AccountServer that serves four member tabs for the whole class.
 * It checks what the tabs show, that a config change removes a page, the mall page's JS title call
 * and the overseas consent dialog. Before each test, setUp resets the static state the activity
 * reads: context holders, the account database and cache, the sign-in store, the network kit's
 * host provider and ApiManager's cached client. After each test the host provider is put back and
 * the client dropped. waitFor drives the main looper, advancing its clock, until views or
 * fragments appear.
 */
package com.platform.usercenter.vip.ui.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.cache.AccountCacheManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.db.entity.AppConfigEntity;
import com.platform.usercenter.vip.ui.credits.ShowCreditFragment;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import com.platform.usercenter.vip.webview.ui.VipFragment2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import host.NewProcessState;
import standin.AccountServer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMainActivityTest {

    /**
     * Static so the BeforeClass and AfterClass methods can reach it; every test shares this one
     * server and its fixed tabs.
     */
    private static AccountServer server;

    /** The account server stand-in with the member tabs Home, Me, the Mall web page and Credits. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer().start(0);
        server.addVipTab("HOME_PAGE", "Home");
        server.addVipTab("PROFILE", "Me");
        // The mall link carries isHideToolbar=true, which the mall test later sees as a hidden
        // toolbar.
        server.addVipTab("MALL", "Mall", server.baseUrl() + "mall?isHideToolbar=true");
        server.addVipTab("REWARDS", "Credits", server.baseUrl() + "credits");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The host provider that was in place before this test, put back in restoreHosts.
     */
    private RequestContext.HostProvider savedHosts;

    /** The network kit's host setting, which the member pages' client reads first, points at the server. */
    private void pointHostsAtServer() {
        String url = server.baseUrl();
        savedHosts = RequestContext.getHostProvider();
        // All three lookups answer with the server's base URL, whatever action or region is asked
        // for.
        RequestContext.setHostProvider(new RequestContext.HostProvider() {
            @Override
            public String getHostByRegion(String action, String region) {
                return url;
            }

            @Override
            public String getHostByRegion(String region) {
                return url;
            }

            @Override
            public String getDefaultHost() {
                return url;
            }
        });
    }

    @After
    public void restoreHosts() throws Exception {
        RequestContext.setHostProvider(savedHosts);
        // The client is dropped again so the next test does not reuse one built for this test's
        // hosts.
        resetApiClient();
    }

    /** The member pages' Retrofit client is a process singleton, built for the host of its time. */
    private static void resetApiClient() throws Exception {
        // Reflection clears the private static instance, so the next use of ApiManager builds a
        // new client with the current hosts.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        // The account database helper and its cache are process singletons: an account an earlier test stored
        // would be signed in here. init() opens the database of this test's application.
        AccountDbOperateHelper.getInstance().init();
        AccountCacheManager.getInstance().clear();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // Likewise the sign-ins' store, which the member pages read where the older table holds no account.
        NewProcessState.ownSignInStore(app);
        // The privacy startup tip is marked as not to be shown again; only the overseas test sets
        // this back to false.
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        pointHostsAtServer();
        // The order matters: the hosts are pointed at the server before the client is dropped, so
        // the client rebuilt later reads the server's URL.
        resetApiClient();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 passes, each sleeping 50 ms and advancing the looper clock 200 ms, so delayed
        // posts fire and replies from the server can land.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static boolean shows(Class<? extends Fragment> type, VipMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment only counts as shown when it is both resumed and marked visible to the
            // user; being resumed alone is not enough.
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }

    private VipMainActivity open() throws InterruptedException {
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        VipMainActivity activity = controller.setup().get();
        // The home tab's sign-in button appearing is the point at which open() treats the activity
        // as loaded.
        waitFor(() -> activity.findViewById(R.id.btn_sign_in) != null);
        return activity;
    }

    @Test
    public void theHomeTabShowsTheSignInCard() throws Exception {
        VipMainActivity activity = open();
        TextView signIn = activity.findViewById(R.id.btn_sign_in);
        assertEquals(activity.getString(R.string.uc_vip_home_sign), signIn.getText().toString());
        assertEquals(activity.getString(R.string.vip_home_sign_tips_default),
                ((TextView) activity.findViewById(R.id.tv_continuous_gift)).getText().toString());
        assertTrue(shows(VipHomeFragment.class, activity));
    }

    @Test
    public void theCreditsTabShowsItsPage() throws Exception {
        VipMainActivity activity = open();
        // Clicking navigation_service2 is expected to show ShowCreditFragment.
        activity.findViewById(R.id.navigation_service2).performClick();
        assertTrue(shows(ShowCreditFragment.class, activity));
    }

    /** A config answer that drops the tab shown takes its page away, as the tabs' observer hands it on. */
    @Test
    public void aConfigWithoutTheShownTabRemovesItsPage() throws Exception {
        VipMainActivity activity = open();
        activity.findViewById(R.id.navigation_service2).performClick();
        List<AppConfigEntity> tabs = new ArrayList<>();
        for (String type : new String[]{"HOME_PAGE", "PROFILE"}) {
            AppConfigEntity tab = new AppConfigEntity();
            tab.setTabType(type);
            tabs.add(tab);
        }
        // onAppConfigChanged is private, so it is called by reflection with a success Resource
        // that lists only HOME_PAGE and PROFILE.
        Method onAppConfigChanged = VipMainActivity.class.getDeclaredMethod("onAppConfigChanged", Resource.class);
        onAppConfigChanged.setAccessible(true);
        onAppConfigChanged.invoke(activity, Resource.success(tabs));
        // Draining the looper lets the fragment changes take effect before the fragment list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof ShowCreditFragment);
        }
    }

    @Test
    public void theMeTabAsksASignedOutUserToSignIn() throws Exception {
        VipMainActivity activity = open();
        activity.findViewById(R.id.navigation_mine).performClick();
        TextView name = activity.findViewById(R.id.tv_vip_fragment_mine_user_fullname);
        // The name text is filled only after the Me page has loaded, so the test waits for it
        // before asserting.
        waitFor(() -> name.getText().length() > 0);
        assertTrue(shows(VipMineFragment.class, activity));
        assertEquals(activity.getString(R.string.uc_vip_login_tip), name.getText().toString());
        assertEquals(activity.getString(R.string.uc_vip_login_tip_des),
                ((TextView) activity.findViewById(R.id.tv_account_name)).getText().toString());
    }

    @Test
    public void theMallPageReadsItsLinksFlagsAndSetsItsToolbarTitle() throws Exception {
        VipMainActivity activity = open();
        // Clicking navigation_service1 is expected to show the mall's VipFragment2.
        activity.findViewById(R.id.navigation_service1).performClick();
        waitFor(() -> shows(VipFragment2.class, activity));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipFragment2) {
                ((VipFragment2) fragment).invokeJsApi("vip.setTitle", new JSONObject().put("title", "Deals"), new ApiCallback() {
                    @Override public void success() { }
                    @Override public void success(JSONObject result) { }
                    // fail and error throw, so a rejected JS call fails the test instead of
                    // passing silently.
                    @Override public void fail(int code, String message) { throw new AssertionError(message); }
                    @Override public void error(int code, String message) { throw new AssertionError(message); }
                });
                // The looper is drained so the title change is applied before the toolbar is read.
                shadowOf(Looper.getMainLooper()).idle();
                Toolbar toolbar = fragment.requireView().findViewById(R.id.default_style_toolbar);
                assertEquals("Deals", toolbar.getTitle().toString());
                // the tab link's own flags reach the page: it hides its toolbar
                assertEquals(View.GONE, toolbar.getVisibility());
            }
        }
        assertTrue(shows(VipFragment2.class, activity));
    }

    @Test
    public void anOverseasBuildAsksForConsentWithTheCreditAgreementLink() {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", false);
        // Turning the tip back on and setting the static overseas flag makes the consent dialog
        // appear during setup; finally resets the flag so later tests in the JVM see the default.
        UCRuntimeEnvironment.sIsExp = true;
        try {
            ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            controller.setup();
            // The consent dialog is the latest dialog shown while setup() ran.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.color_security_alertdailog_message);
            assertTrue(message.getText().toString().contains(app.getString(R.string.credit_market_agreement_link2)));
        } finally {
            UCRuntimeEnvironment.sIsExp = false;
        }
    }
}
