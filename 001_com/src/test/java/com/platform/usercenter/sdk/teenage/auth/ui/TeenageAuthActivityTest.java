/*
 * Runs the teenage birthday check from a settings fragment through TeenageAuthActivity, with the
 * account signed in by StandinSignIn and child.account.url set as a business URL on its server.
 * TeenageVerifySDKObserver.launch only leaves a started-activity intent on the host. The test
 * therefore builds TeenageAuthActivity from that intent itself, waits for its panel, and checks
 * the address the panel is given.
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
import com.ixlalor.account.StandinSignIn;
import com.platform.usercenter.observer.TeenageVerifySDKObserver;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeenageAuthActivityTest {
    private StandinSignIn signedIn;

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so later tests do not pick up this
        // server's address.
        System.clearProperty("uc.server.url");
        signedIn.stop();
    }

    /** The birthday check of a child account: the signed-in account's token gets the child account page shown in the panel. */
    @Test
    public void theSignedInAccountGetsTheChildAccountPage() throws Exception {
        signedIn = new StandinSignIn();
        // Set only after StandinSignIn has started the server, since its address exists only then,
        // and before any activity runs.
        System.setProperty("uc.server.url", signedIn.server.baseUrl());
        String page = signedIn.server.baseUrl() + "child";
        // The panel's page address comes from this business URL.
        signedIn.server.putBusinessUrl("child.account.url", page);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment settings = new Fragment();
        // A fragment with no view, added only so the observer has a fragment to launch from.
        host.getSupportFragmentManager().beginTransaction().add(settings, "settings").commitNow();

        new TeenageVerifySDKObserver(settings).launch("");
        // The launch only records the intent on the host, and the intent is replayed here to build
        // TeenageAuthActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        TeenageAuthActivity activity = Robolectric.buildActivity(TeenageAuthActivity.class, started).setup().get();

        // The dialog does not appear at once, so the test polls until the tagged fragment is in
        // the manager.
        assertTrue(OlderSignedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null));
        TeenagePanelFragment panel = (TeenagePanelFragment) ((COUIBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG)).getMainPanelFragment();
        // The expected address is the business URL with appPkg set to the host's package and
        // appScene=editbirthday.
        assertEquals(page + "?appPkg=" + host.getPackageName() + "&appScene=editbirthday",
                panel.getArguments().getString(TeenagePanelFragment.KEY_URL));
    }
}
