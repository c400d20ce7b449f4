/*
 * Checks three kinds of member home data from a local AccountServer: the service modules in the
 * list, the red point on the home tab, and the floating messages. The server is filled once per
 * class with two tabs, a QUICK_SERVICE module, a HOME red point and two floating messages, and the
 * first message's id is kept. Each test runs the same host-provider setup as the member main test.
 * Here it also clears the PopInfoRepository singleton along with ApiManager. The tests poll the
 * main looper until the expected text or view appears. The message test builds the activity twice:
 * the first time it closes the first message, and the second time it checks that only the next one
 * is shown.
 */
package com.platform.usercenter.vip.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.repository.PopInfoRepository;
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

import standin.AccountServer;

/**
 * The member home lists the server's modules (operating-resource-list), shows its tab red point (tab/redpoint) and
 * its floating message (popup/info), which the user's click closes for good (popup/close).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipHomeStandinTest {
    /**
     * Shared by both tests; the popup close that the second test makes stays on this server for
     * the rest of the class.
     */
    private static AccountServer server;
    /**
     * Id returned by addPopup for the first message, used to ask the server whether that message
     * was closed.
     */
    private static String firstMessage;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer().start(0);
        server.addVipTab("HOME_PAGE", "Home");
        server.addVipTab("PROFILE", "Me");
        // Two service names; the first test looks for both in the view tree.
        server.addHomeModule("QUICK_SERVICE", "Quick services", "Phone care", "Cloud space");
        // The red point that the first test expects on the home tab after the tab change.
        server.addTabRedpoint("HOME");
        // The JSON's messageText is the text waited for, and its buttonInfo label is the text
        // clicked to close the message.
        firstMessage = server.addPopup("FLOAT_LAYER", "MY_OPPO_INDEX", "1",
                "{\"messageText\":\"Double points this week\",\"buttonInfo\":{\"buttonId\":\"1\",\"feedBack\":\"YES\",\"label\":\"Got it\"}}");
        // Same type and place as the first message; its id is not kept, as the test only checks
        // that its text appears once the first is closed.
        server.addPopup("FLOAT_LAYER", "MY_OPPO_INDEX", "1",
                "{\"messageText\":\"Your gift is waiting\",\"buttonInfo\":{\"buttonId\":\"1\",\"feedBack\":\"YES\",\"label\":\"Open\"}}");
        System.setProperty("uc.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("uc.server.url");
        server.stop();
    }

    /**
     * The provider in place before each test, restored in tearDown.
     */
    private RequestContext.HostProvider savedHosts;

    /** As VipMainStandinTest: the member pages' host setting answers uc.server.url. */
    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        savedHosts = RequestContext.getHostProvider();
        // Each lookup returns UrlBuilder.getBaseUrl(), read at call time, so requests go to the
        // address in uc.server.url.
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
        // Runs after the provider swap, so the rebuilt client and repository use this server's
        // host.
        resetApiClient();
    }

    @After
    public void tearDown() throws Exception {
        RequestContext.setHostProvider(savedHosts);
        resetApiClient();
    }

    /** The member pages' Retrofit client and the popups' repository built on it are process singletons. */
    private static void resetApiClient() throws Exception {
        // Both are cleared: a repository kept from an earlier test would still hold the client
        // built for that test's host.
        for (Class<?> c : new Class<?>[]{ApiManager.class, PopInfoRepository.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void theHomeListsTheServersServicesAndMarksItsTab() throws Exception {
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        try {
            VipMainActivity activity = controller.setup().get();
            View root = activity.getWindow().getDecorView();
            // Waits for the later of the two names, then asserts both; at most 100 rounds of a 50
            // ms sleep and 200 ms of looper time.
            for (int i = 0; i < 100 && find(root, "Cloud space") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertNotNull(find(root, "Phone care"));
            assertNotNull(find(root, "Cloud space"));
            // The red points are asked for again when the user moves to another tab.
            activity.findViewById(R.id.navigation_mine).performClick();
            // dot returns null until the tip view exists under the first item, so the loop waits
            // for it to be added.
            for (int i = 0; i < 100 && dot(activity) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            NearHintRedDot dot = dot(activity);
            // A measure spec of 0 is UNSPECIFIED with a size of 0, so the dot measures to its own
            // preferred size.
            dot.measure(0, 0);
            // Width equal to height and above zero: a point with square bounds and a real size.
            assertEquals(dot.getMeasuredWidth(), dot.getMeasuredHeight());
            assertEquals(true, dot.getMeasuredWidth() > 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aClosedFloatingMessageMakesWayForTheNextOne() throws Exception {
        ActivityController<VipMainActivity> controller = Robolectric.buildActivity(VipMainActivity.class);
        try {
            View root = controller.setup().get().getWindow().getDecorView();
            // The first message is shown first; awaitText fails here if it never appears.
            awaitText(root, "Double points this week");
            // Clicks the button by its label; find returns null when the label is absent, and this
            // line then throws.
            find(root, "Got it").performClick();
            // Waits until the server has recorded the close of the first message; no assertion
            // here, as the second activity shows the result.
            for (int i = 0; i < 100 && !server.popupClosed(firstMessage); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The first activity is destroyed before the second is built, so the second loads the
            // popups anew from the server.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(VipMainActivity.class);
        try {
            View root = controller.setup().get().getWindow().getDecorView();
            awaitText(root, "Your gift is waiting");
            // The closed message must not come back beside the next one.
            assertEquals(null, find(root, "Double points this week"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls as the other loops do, at most 100 rounds of 50 ms sleep plus 200 ms of looper time,
     * then asserts that the text is present.
     */
    private static void awaitText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && find(root, text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(find(root, text));
    }

    /** The tip on the home tab (the first item of the bottom navigation's menu view). */
    private static NearHintRedDot dot(VipMainActivity activity) {
        // The bar's child 0 is taken as its menu view, and that view's child 0 as the home item; a
        // different layout would throw ClassCastException here.
        ViewGroup menuView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigation_label)).getChildAt(0);
        // Searches only the home item's subtree for the tip tag, and returns null when no such
        // view exists yet.
        return menuView.getChildAt(0).findViewWithTag("near_navigation_tips");
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, and the first match found
     * is returned, or null when none matches.
     */
    private static TextView find(View view, String text) {
        // contentEquals compares characters, so a styled or spanned text still matches a plain
        // string.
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
