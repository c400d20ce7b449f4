/*
 * Signs in once per class and adds a family in which the signed-in account holds the CHILD role.
 * It then opens CloudLogoutActivity, navigates to the logout destination and presses its exit
 * button. It checks that a shown AccountProtectFragment dialog appears and that no activity was
 * started. After the dialog's positive button, it waits until the server records the unfreeze
 * request, the activity finishes and the apply toast is shown.
 */
package com.platform.usercenter.ui.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

/**
 * The older sign-out page (LogoutFragment in CloudLogoutActivity) of a family's child: the guardian check
 * (api/family-guardian/query-device-guardian-status) stops the sign-out and shows the protection dialog, whose button
 * asks the guardian to let the device go (api/family-guardian/apply-unfreeze-device).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountProtectFragmentTest {
    /**
     * Shared by the class's tests; it is created before any test runs and stopped after all have
     * run.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    /**
     * A depth-first search that checks each fragment before its children. An
     * AccountProtectFragment counts only once its dialog exists, so one that is added but has not
     * yet created its dialog is passed over. The search returns null when nothing matches.
     */
    private static AccountProtectFragment protectDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof AccountProtectFragment && ((AccountProtectFragment) f).getDialog() != null) {
                return (AccountProtectFragment) f;
            }
            AccountProtectFragment child = protectDialog(f.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aChildsSignOutIsStoppedAndItsDeviceReleaseAskedFor() throws Exception {
        signedIn.signIn();
        AccountServer server = signedIn.standin.server;
        AccountServer.Family family = server.addFamily(server.addAccount("mum", "13900139000", "mum@example.com", "secret2"));
        server.addFamilyMember(family, signedIn.standin.account, true);
        // The roles map is keyed by account, and this entry is what makes the signed-in account a
        // child in this family.
        family.roles.put(signedIn.standin.account, "CHILD");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudLogoutActivity.class)
                .putExtra("is_need_pd", true)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", null, "someone"));
        // Not in try-with-resources; the finally block below tears the activity down by hand.
        ActivityController<CloudLogoutActivity> controller = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup();
        try {
            CloudLogoutActivity activity = controller.get();
            // findNavController needs the nav host fragment to be attached, so the test waits for
            // at least one fragment first.
            assertTrue(OlderSignedIn.await(() -> activity.getSupportFragmentManager().getFragments().size() > 0));
            // Jumps straight to the logout destination with the global action instead of going
            // through the screens before it.
            Navigation.findNavController(activity, R.id.nav_logout_host)
                    .navigate(NavLogoutDirections.actionGlobalLogoutFragment("someone", true));
            // The exit button exists only once the logout destination's view has been created.
            assertTrue(OlderSignedIn.await(() -> activity.findViewById(R.id.btn_exit) != null));
            activity.findViewById(R.id.btn_exit).performClick();

            // frozen by the guardian: the protection dialog instead of the sign-out's next step
            assertTrue(OlderSignedIn.await(() -> protectDialog(activity.getSupportFragmentManager()) != null));
            // A null result means the click started no activity, so the sign-out did not go on to
            // its next step.
            assertNull(shadowOf(activity).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) protectDialog(activity.getSupportFragmentManager()).getDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // unfreezeAsked holds the accounts whose device release was requested from this
            // family.
            assertTrue(OlderSignedIn.await(() -> family.unfreezeAsked.contains(signedIn.standin.account)));
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            // The toast text comes from the apk module's R class, which is not the R imported for
            // the view ids.
            assertEquals(activity.getString(com.platform.usercenter.account.apk.R.string.ac_protect_apply_toast), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so the activity is paused, stopped and destroyed
            // before the server stops.
            controller.pause().stop().destroy();
        }
    }
}
