/*
 * Runs VipMainActivity against OlderStandin's local server with a signed-in account. setUp gives
 * each test a fresh server with Home and Me tabs, opens the account database singletons, and
 * points RequestContext's host provider at the server. It also drops ApiManager's cached client so
 * the next one is built for that host; tearDown clears the tables and cache, restores the provider
 * and stops the server. Each test calls signedIn, then openMeTab, which polls until the server's
 * tabs and the device list appear. The tests then check the device count, sign a watch out through
 * the web page's bridge, toggle the order switch, or upload an avatar.
 */
package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.ServiceInfo;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.cache.AccountCacheManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The member area's Me tab, signed in: it lists the devices the account is signed in on (op 3000046 at the stand-in), and
 * a picture cropped there becomes the account's avatar (op 3000037); a device's page, opened from its row, signs it out
 * (op 3000016).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMineOnlineDevicesTest {
    /**
     * Created per test, so each test starts with its own server and account; tearDown stops it.
     */
    private OlderStandin standin;
    /**
     * Kept so tearDown can put back the process-wide provider that setUp replaces.
     */
    private RequestContext.HostProvider savedHosts;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        standin.server.addVipTab("HOME_PAGE", "Home");
        standin.server.addVipTab("PROFILE", "Me");
        Application app = OlderStandin.initApp();
        // the account database helper and its cache are process singletons: init() opens this application's database
        AccountDbOperateHelper.getInstance().init();
        AccountCacheManager.getInstance().clear();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        // the member pages' host setting and their Retrofit client (a process singleton built for the host of its time)
        String url = standin.server.baseUrl();
        savedHosts = RequestContext.getHostProvider();
        // All three overloads return the same URL whatever the action or region, so every
        // member-page request reaches the local server.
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
        // Nulling the cached instance makes ApiManager build a new client on its next use, with
        // the host set just above.
        ReflectionHelpers.setStaticField(ApiManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Both account tables are emptied, so the next test starts with no one signed in on the
        // device.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        AccountDbOperateHelper.getInstance().clearTable(DBSecondaryTokenEntity.class.getSimpleName());
        AccountCacheManager.getInstance().clear();
        RequestContext.setHostProvider(savedHosts);
        // Reset again so a later test does not reuse a client aimed at this server, which is
        // stopped next.
        ReflectionHelpers.setStaticField(ApiManager.class, "instance", null);
        standin.stop();
    }

    /** "someone" signed in elsewhere first, then on this device with the token the sign-in gave. */
    private void signedIn() throws Exception {
        OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD);
        // Only the second sign-in's data is kept. Its primary token serves as both the stored auth
        // token and this app's secondary token.
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = info.ssoid;
        account.accountName = "someone";
        account.authToken = info.primaryToken;
        NewDBHandlerHelper.addAccount(account);
        DBSecondaryTokenEntity secondary = new DBSecondaryTokenEntity();
        // The secondary token is stored under this application's package name.
        secondary.pkgName = androidx.test.core.app.ApplicationProvider.getApplicationContext().getPackageName();
        secondary.secondaryToken = info.primaryToken;
        // This replaces any secondary tokens left in the table with the single entry built here.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(secondary));
    }

    /** Opens the member area and its Me tab, once it has listed the online devices. */
    private static VipMainActivity openMeTab(ActivityController<VipMainActivity> controller) throws Exception {
        // setup() runs create, start and resume, and get() returns the built activity.
        VipMainActivity activity = controller.setup().get();
        // the menu's own state shows every tab: wait until the server's tabs are applied (Member hidden)
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_label)).getMenu();
        // At most 100 rounds, each a 50 ms real sleep plus 200 ms of looper time: about 5 s of
        // real time and 20 s of looper time in all. The sleep lets network threads answer, and
        // idleFor runs what they post. If the item never hides, the loop just ends.
        for (int i = 0; i < 100 && menu.findItem(R.id.navigation_service1).isVisible(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // The Me tab is clicked only after the server's tabs are applied.
        activity.findViewById(R.id.navigation_mine).performClick();
        RecyclerView list = null;
        // The loop polls with the same bounds until the list exists and is visible; if it never
        // does, the caller's assertions fail.
        for (int i = 0; i < 100 && (list == null || list.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list = activity.findViewById(R.id.rv_vip_fragment_mine_online_device);
        }
        return activity;
    }

    @Test
    public void theMeTabListsTheDevicesSignedIn() throws Exception {
        signedIn();
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        // The theme is set on the not-yet-created activity, so it is in place when setup() runs
        // onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            RecyclerView list = openMeTab(controller).findViewById(R.id.rv_vip_fragment_mine_online_device);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            // The pause, stop and destroy steps run even when an assertion fails, so the activity
            // is torn down before tearDown stops the server.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theWatchsPageSignsItOutOfTheList() throws Exception {
        signedIn();
        // signInElsewhere returns the token that is later sent as encryptToken and checked with
        // signedIn.
        String watch = standin.server.signInElsewhere(standin.account, "Watch of someone");
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            VipMainActivity activity = openMeTab(controller);
            RecyclerView list = activity.findViewById(R.id.rv_vip_fragment_mine_online_device);
            // Three rows: the two sessions from signedIn plus the watch.
            assertEquals(3, list.getAdapter().getItemCount());
            // the watch's row opens its page in the account web screen; the page's script signs it out through the bridge
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the row's double-tap guard
            View row = OlderSignedIn.findText(list, "Watch of someone");
            // Walks up from the matched text view to its first clickable ancestor, the row that
            // takes the click.
            for (; !row.isClickable(); row = (View) row.getParent()) { }
            row.performClick();
            // The shadow records the started intent instead of launching it, so the web activity
            // is built from that intent on the next lines.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(AccountWebExtActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<AccountWebExtActivity> web = Robolectric.buildActivity(AccountWebExtActivity.class, opened).setup();
            WebView view = ((WebExtFragment) web.get().getSupportFragmentManager().findFragmentById(
                    com.platform.usercenter.account.base.R.id.fragment_container_view)).getWebView(WebView.class);
            // Calls the page's account.logoutDevice bridge method with the watch's token as
            // encryptToken, as the page's script would.
            PassedVerifyPage.bridge(view, "account.logoutDevice", "{\"encryptToken\":\"" + watch + "\"}", "logout");
            // the Me tab signs it out (op 3000016) and lists the devices again, without the watch
            assertTrue(OlderSignedIn.await(() -> !standin.server.signedIn(watch) && list.getAdapter().getItemCount() == 2));
            // The web screen is closed inside the try, before the main activity is destroyed in
            // finally.
            web.close();
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theOrderSwitchOffLeavesOutOnlyTheOrderEntry() throws Exception {
        signedIn();
        // as the services control screen saves its My orders switch
        com.platform.usercenter.support.storage.SharedPrefsHelper.setBoolean(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(), "key_mine_order_in_control", false);
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            VipMainActivity activity = openMeTab(controller);
            // The loop keeps the last VipMineFragment among the activity's fragments; mine stays
            // null if there is none.
            VipMineFragment mine = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                mine = f instanceof VipMineFragment ? (VipMineFragment) f : mine;
            }
            // the order group: the order entry, then the coupons entry
            ServiceInfo order = new ServiceInfo();
            order.serviceMark = "ORDER";
            order.serviceName = "My orders";
            ServiceInfo coupons = new ServiceInfo();
            coupons.serviceMark = "COUPONS";
            coupons.serviceName = "My coupons";
            FirstServiceGroupsBean group = new FirstServiceGroupsBean();
            group.serviceList = Arrays.asList(order, coupons);
            // bindOrderGroup is called through reflection with the group built here, so the result
            // depends only on these two entries and the switch.
            ReflectionHelpers.callInstanceMethod(mine, "bindOrderGroup",
                    ReflectionHelpers.ClassParameter.from(FirstServiceGroupsBean.class, group));
            LinearLayout orders = activity.findViewById(R.id.ll_vip_fragment_mine_order);
            // With the switch off, one of the two entries is laid out, and the next assertion
            // checks that it is the coupons entry.
            assertEquals(1, orders.getChildCount());
            TextView title = orders.getChildAt(0).findViewById(R.id.tv_item_fragment_mine_service_title);
            assertEquals("My coupons", title.getText().toString());
        } finally {
            // The switch is set back to true in finally, so later tests in the same process find
            // it on.
            com.platform.usercenter.support.storage.SharedPrefsHelper.setBoolean(
                    androidx.test.core.app.ApplicationProvider.getApplicationContext(), "key_mine_order_in_control", true);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCroppedPictureBecomesTheAvatar() throws Exception {
        signedIn();
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            VipMainActivity activity = openMeTab(controller);
            VipMineFragment mine = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                mine = f instanceof VipMineFragment ? (VipMineFragment) f : mine;
            }
            // the crop page's answer (op 3000037 sends the picture), until the page has the server's answer (its toast;
            // else the answer comes in the next test)
            mine.onActivityResult(3025, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            String done = activity.getString(R.string.tips_user_modify_profile_success);
            // Up to 600 rounds, about 30 s of real time, waiting for the success toast that shows
            // the server's answer has arrived.
            for (int i = 0; i < 600 && !ShadowToast.showedToast(done); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            // The server's stored avatar must begin with its base URL, then "avatar/", then the
            // account's openId.
            assertTrue(standin.account.avatar.startsWith(standin.server.baseUrl() + "avatar/" + standin.account.openId));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
