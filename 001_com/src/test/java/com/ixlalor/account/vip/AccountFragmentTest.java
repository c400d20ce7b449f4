package com.ixlalor.account.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.util.AccountUtils;
import com.platform.usercenter.account.init.AccountPushTest;
import com.platform.usercenter.ui.OlderSignedIn;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's tabs after the launcher's sign-in (the system account and its token): they show the account while
 * that sign-in holds, and signed out once a cancel push for it ends it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountFragmentTest {
    private static OlderSignedIn older;
    private StandinSignIn launcher;

    /** (the older sign-in's store opened anew by this test's push, as in a new process) */
    @BeforeClass
    public static void startServer() throws Exception {
        older = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        older.stop();
    }

    @Before
    public void signIn() throws Exception {
        launcher = new StandinSignIn();
    }

    @After
    public void stop() {
        launcher.stop();
    }

    private static String action() {
        try (ActivityController<AccountVIPActivity> screen = Robolectric.buildActivity(AccountVIPActivity.class).setup()) {
            return ((TextView) screen.get().findViewById(R.id.account_fragment_action)).getText().toString();
        }
    }

    /** The customization tab, clicked, asks to sign in (the launcher's own signed-in check, AccountUtils.isLoggedIn). */
    private static boolean customizationAsksToSignIn() {
        try (ActivityController<AccountVIPActivity> screen = Robolectric.buildActivity(AccountVIPActivity.class).setup()) {
            screen.get().findViewById(R.id.account_customization).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }
    }

    private boolean launcherSignedOut() {
        return !AccountUtils.isLoggedIn(launcher.app);
    }

    /**
     * A cancel push for another account (whose handling opens the older sign-in's store) or for none leaves the launcher
     * signed in;
     * one for the launcher's account ends that sign-in (its system account), and the tabs show it signed out.
     */
    @Test
    public void aCancelPushSignsOutOnlyTheLaunchersAccountItNames() throws Exception {
        AccountPushTest.agree();
        AccountPushTest.push("another-account");
        AccountPushTest.push(null);
        assertFalse(OlderSignedIn.await(this::launcherSignedOut));
        assertEquals(launcher.app.getString(R.string.account_fragment_info), action());
        assertFalse(customizationAsksToSignIn());
        AccountPushTest.push(launcher.account.openId);
        assertTrue(OlderSignedIn.await(this::launcherSignedOut));
        assertEquals(launcher.app.getString(R.string.account_fragment_login), action());
        assertTrue(customizationAsksToSignIn());
    }

    /** The membership app installed while the launcher shows (it was not there when the launcher opened): the launcher closes. */
    @Test
    public void theLauncherClosesAfterTheMembershipAppIsInstalled() {
        ActivityController<AccountVIPActivity> screen = Robolectric.buildActivity(AccountVIPActivity.class).setup();
        PackageInfo membership = new PackageInfo();
        membership.packageName = "com.ixlalor.membership";
        membership.applicationInfo = new ApplicationInfo();
        membership.applicationInfo.packageName = membership.packageName;
        shadowOf(launcher.app.getPackageManager()).installPackage(membership);
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }
}
