/*
 * Opens VipMainActivity against one OlderStandin server that the whole class shares. startServer
 * registers Home and Me tabs, a service group with two services and a Points property of 120;
 * stopServer stops it after the last test. Before each test, setUp signs in at the server, stores
 * the account and one secondary token on the device, and routes RequestContext's host provider to
 * UrlBuilder.getBaseUrl(). tearDown reverses this. One test waits for the account name, checks
 * that the header sits below the toolbar, and reads the intents the two account rows start. The
 * other waits for the service and asset texts, located by the recursive find.
 */
package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;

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
import java.util.Collections;

/**
 * The member page's "Me" tab shows the signed-in account's profile (profile/v8.0/basic-info), the server's service
 * groups (service-list) and the account's member assets (user-extra-info) from the stand-in; its account rows open the
 * settings home.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMineStandinTest {
    /**
     * Static and built once, so anything a test changes on the server is still there for the next
     * test.
     */
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        standin = new OlderStandin();
        standin.server.addVipTab("HOME_PAGE", "Home");
        standin.server.addVipTab("PROFILE", "Me");
        standin.server.addServiceGroup("Device services", "Find my phone", "Cloud backup");
        standin.server.addVipProperty("Points", "120");
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    private RequestContext.HostProvider savedHosts;

    /** "someone" signed in at the stand-in and on the device; the member pages' host setting answers uc.server.url. */
    @Before
    public void setUp() throws Exception {
        // The app is initialised before the sign-in and the database calls that follow.
        Application app = OlderStandin.initApp();
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // The table is emptied before the insert, so only this account is on the device.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = info.ssoid;
        account.accountName = "someone";
        account.authToken = info.primaryToken;
        NewDBHandlerHelper.addAccount(account);
        DBSecondaryTokenEntity secondary = new DBSecondaryTokenEntity();
        secondary.pkgName = app.getPackageName();
        // Uses the first value the map's iterator yields when the sign-in returned secondary
        // tokens, and the primary token otherwise.
        secondary.secondaryToken = info.secondaryTokenMap != null && !info.secondaryTokenMap.isEmpty()
                ? info.secondaryTokenMap.values().iterator().next() : info.primaryToken;
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(secondary));
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        savedHosts = RequestContext.getHostProvider();
        // Each method reads UrlBuilder.getBaseUrl() when called rather than capturing a value, so
        // every request goes to whatever that returns at the time.
        RequestContext.setHostProvider(new RequestContext.HostProvider() {
            @Override
            public String getHostByRegion(String action, String region) {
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
        // Drops the cached client so the next ApiManager use builds one with the provider just
        // set.
        resetApiClient();
    }

    /** No one stays signed in on the device for later tests. */
    @After
    public void tearDown() throws Exception {
        RequestContext.setHostProvider(savedHosts);
        resetApiClient();
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        AccountDbOperateHelper.getInstance().clearTable(DBSecondaryTokenEntity.class.getSimpleName());
    }

    /**
     * Sets ApiManager's static "instance" field to null through plain reflection; a null receiver
     * is allowed because the field is static.
     */
    private static void resetApiClient() throws Exception {
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theMeTabShowsTheAccountsName() throws Exception {
        // try-with-resources closes the controller even when an assertion fails.
        try (ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class)) {
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            VipMainActivity activity = controller.setup().get();
            Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_label)).getMenu();
            // The menu's own state shows every tab: wait until the server's tabs are applied (Member hidden).
            for (int i = 0; i < 100 && menu.findItem(R.id.navigation_service1).isVisible(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            activity.findViewById(R.id.navigation_mine).performClick();
            TextView name = activity.findViewById(R.id.tv_vip_fragment_mine_user_fullname);
            // Polls until the view exists and shows "someone"; contentEquals compares characters,
            // so styled text also matches.
            for (int i = 0; i < 100 && (name == null || !"someone".contentEquals(name.getText())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                name = activity.findViewById(R.id.tv_vip_fragment_mine_user_fullname);
            }
            assertEquals("someone", name.getText().toString());
            // Only the end of the text is checked, so any text in front of the name passes.
            assertTrue(((TextView) activity.findViewById(R.id.tv_account_name)).getText().toString().endsWith("someone"));
            // the account's header lies below the tab's tool bar, not under it
            View bar = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof VipMineFragment).findFirst().get().getView().findViewById(R.id.abl);
            // Each array receives x at [0] and y at [1]. The header's top must be at least the
            // bar's top plus its height; for example, a bar at y 0 that is 56 tall needs the
            // header at y 56 or lower. Requiring a positive height keeps a zero-height bar from
            // passing.
            int[] barAt = new int[2];
            int[] headerAt = new int[2];
            bar.getLocationInWindow(barAt);
            activity.findViewById(R.id.ll_vip_fragment_mine_account).getLocationInWindow(headerAt);
            assertTrue(bar.getHeight() > 0 && headerAt[1] >= barAt[1] + bar.getHeight());
            // its "My info" and "Sign-in and security" rows open the settings home on its Personal info and security page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the rows' double-tap guard
            // Drains the intents started so far, so the next getNextStartedActivity returns only
            // the one the click starts.
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            activity.findViewById(R.id.cl_vip_fragment_mine_my_info).performClick();
            // Only the dl_name extra is checked for this row, not its target class.
            assertEquals("/user_info/user_info", shadowOf(activity).getNextStartedActivity().getStringExtra("dl_name"));
            activity.findViewById(R.id.cl_vip_fragment_mine_login_and_security).performClick();
            Intent security = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserSettingGuideActivity.class.getName(), security.getComponent().getClassName());
            assertEquals("/user_info/login_security", security.getStringExtra("dl_name"));
        }
    }

    @Test
    public void theMeTabListsTheServersServicesAndTheAccountsAssets() throws Exception {
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        try {
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            VipMainActivity activity = controller.setup().get();
            Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_label)).getMenu();
            for (int i = 0; i < 100 && menu.findItem(R.id.navigation_service1).isVisible(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            activity.findViewById(R.id.navigation_mine).performClick();
            View root = activity.getWindow().getDecorView();
            // The loop waits for the service-list text and the asset value; once both show, all
            // five texts are asserted.
            for (int i = 0; i < 100 && (find(root, "Cloud backup") == null || find(root, "120") == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertNotNull(find(root, "Device services"));
            assertNotNull(find(root, "Find my phone"));
            assertNotNull(find(root, "Cloud backup"));
            assertNotNull(find(root, "Points"));
            assertNotNull(find(root, "120"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first TextView
     * whose text equals the given string exactly, or null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
