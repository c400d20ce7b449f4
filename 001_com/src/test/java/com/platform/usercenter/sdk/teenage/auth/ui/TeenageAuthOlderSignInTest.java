/*
 * Runs the same teenage check as TeenageAuthActivityTest, but with the account signed in through
 * OlderSignedIn. One OlderSignedIn serves every test in the class: it is created before the first
 * test and stopped after the last. Before launching, the test waits until AccountAgent reports a
 * sign-in. It then checks the address handed to the panel's page.
 */
package com.platform.usercenter.sdk.teenage.auth.ui;

import static com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivityKt.DIALOG_FRAGMENT_TAG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.observer.TeenageVerifySDKObserver;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The teenage check after the older sign-in, which adds no system account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageAuthOlderSignInTest {
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    /** The older sign-in's token gets the child account page shown in the panel. */
    @Test
    public void theOlderSignInGetsTheChildAccountPage() throws Exception {
        // this test's newer sign-ins' store, empty (an earlier test's would hold its account)
        host.NewProcessState.ownSignInStore(org.robolectric.RuntimeEnvironment.getApplication());
        // Signs in through the older flow, then the business URL is added to the same server.
        signedIn.signIn();
        String page = signedIn.standin.server.baseUrl() + "child";
        signedIn.standin.server.putBusinessUrl("child.account.url", page);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // (the older store loads the sign-in off the main thread)
        OlderSignedIn.await(() -> AccountAgent.isLogin(host, ""));
        Fragment settings = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(settings, "settings").commitNow();

        // Launched from the settings fragment. The resulting intent is read from the host and
        // replayed against TeenageAuthActivity.
        new TeenageVerifySDKObserver(settings).launch("");
        Intent started = shadowOf(host).getNextStartedActivity();
        TeenageAuthActivity activity = Robolectric.buildActivity(TeenageAuthActivity.class, started).setup().get();

        // Polls until the dialog fragment carrying the panel exists.
        assertTrue(OlderSignedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null));
        TeenagePanelFragment panel = (TeenagePanelFragment) ((COUIBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG)).getMainPanelFragment();
        // The address is the business URL with appPkg set to the host's package and
        // appScene=editbirthday.
        assertEquals(page + "?appPkg=" + host.getPackageName() + "&appScene=editbirthday",
                panel.getArguments().getString(TeenagePanelFragment.KEY_URL));
    }
}
