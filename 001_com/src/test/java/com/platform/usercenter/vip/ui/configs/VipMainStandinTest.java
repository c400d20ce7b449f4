/*
 * Checks that the member home builds its bottom tabs from the app-config answer of a local
 * AccountServer. The server starts once per class with two tabs, and its base URL goes into the
 * uc.server.url property before any test runs. Before each test, a RequestContext host provider
 * that always returns UrlBuilder.getBaseUrl() replaces the current one, and the ApiManager
 * singleton is cleared so that the next client is built against that host. The test polls the main
 * looper until the server's tabs are applied. Teardown restores the saved provider and clears the
 * singleton again, so nothing built here reaches later tests.
 */
package com.platform.usercenter.vip.ui.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Menu;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.vip.R;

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

import java.lang.reflect.Field;
import java.time.Duration;

import standin.AccountServer;

/** The member home loads its tabs (app-config) from the account server stand-in at uc.server.url. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMainStandinTest {
    /**
     * Shared by every test of the class; started in startServer and stopped in stopServer.
     */
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The address is read back with baseUrl() instead of being fixed, so whatever port
        // start(0) ends up with is the one the app uses.
        server = new AccountServer().start(0);
        // Only these two tabs are registered, so the test expects navigation_home and
        // navigation_mine visible and both service items hidden.
        server.addVipTab("HOME_PAGE", "Home");
        server.addVipTab("PROFILE", "Me");
        // Set in the class setup, so the property is already in place when setUp installs a host
        // provider that reads it through UrlBuilder.
        System.setProperty("uc.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so later classes in the same JVM do not read the
        // address of a server that no longer answers.
        System.clearProperty("uc.server.url");
        server.stop();
    }

    /**
     * The provider in place before each test, put back in tearDown so this class's override does
     * not outlive it.
     */
    private RequestContext.HostProvider savedHosts;

    /** The member pages' client asks the network kit's host setting first: it answers the uc.server.url setting. */
    @Before
    public void setUp() throws Exception {
        // The app context holders and the database helper are set up before any activity is built,
        // since the activity is created against them.
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        // Saved before it is replaced, so tearDown can restore exactly what was there.
        savedHosts = RequestContext.getHostProvider();
        // All three lookups ignore action and region and return the same base URL, so every
        // request the member pages make lands on this class's server.
        RequestContext.setHostProvider(new RequestContext.HostProvider() {
            @Override
            public String getHostByRegion(String action, String region) {
                // Read on each call rather than captured once, so the value always follows the
                // current uc.server.url setting.
                return UrlBuilder.getBaseUrl();
            }

            @Override
            public String getHostByRegion(String region) {
                return UrlBuilder.getBaseUrl();
            }

            @Override
            public String getDefaultHost() {
                return UrlBuilder.getBaseUrl();
            }
        });
        // Must come after the provider is installed: a client built earlier would keep the old
        // host.
        resetApiClient();
    }

    @After
    public void tearDown() throws Exception {
        RequestContext.setHostProvider(savedHosts);
        // Cleared again so that the next client is built for the restored provider, not for this
        // class's server.
        resetApiClient();
    }

    /** The member pages' Retrofit client is a process singleton, built for the host of its time. */
    private static void resetApiClient() throws Exception {
        // Reaches the private static field by reflection; set(null, null) uses null as the
        // receiver, as the field is static, and null as the new value.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theServersTabsAreShown() throws Exception {
        // With try-with-resources the controller is closed even when an assertion fails.
        try (ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class)) {
            // setup() takes the activity through create, start and resume, so the tab request is
            // already under way when the loop begins.
            VipMainActivity activity = controller.setup().get();
            BottomNavigationView bar = activity.findViewById(R.id.navigation_label);
            Menu menu = bar.getMenu();
            // The menu's own state shows every tab: wait until the server's tabs are applied (Member hidden).
            for (int i = 0; i < 100 && (!menu.findItem(R.id.navigation_home).isVisible()
                    || menu.findItem(R.id.navigation_service1).isVisible()); i++) {
                // The real sleep leaves time for the HTTP answer to arrive on its own thread, and
                // idleFor then runs the main-thread work it posted and moves the clock 200 ms on;
                // after at most 100 rounds, about 5 s of real time, the assertions decide.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(menu.findItem(R.id.navigation_home).isVisible());
            assertTrue(menu.findItem(R.id.navigation_mine).isVisible());
            assertFalse(menu.findItem(R.id.navigation_service1).isVisible());
            assertFalse(menu.findItem(R.id.navigation_service2).isVisible());
            // Every tab shows its label, not only the selected one, on the bar's own fill (without one it draws black),
            // and keeps its bundled icon when the server gives none to load.
            assertEquals(BottomNavigationView.LABEL_VISIBILITY_LABELED, bar.getLabelVisibilityMode());
            // The cast requires the bar's background to be a MaterialShapeDrawable; a fill colour
            // of null would be the black case named above.
            assertNotNull(((MaterialShapeDrawable) bar.getBackground()).getFillColor());
            // A positive intrinsic width shows that the item still has a drawable with a size.
            assertTrue(menu.findItem(R.id.navigation_mine).getIcon().getIntrinsicWidth() > 0);
        }
    }
}
