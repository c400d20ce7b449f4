/*
 * Signs in with the phone account's password, then registers a second sign-in of the same account
 * on a device named "Pad". The test fills the old, new and confirm fields and presses the change
 * button. It expects a three-item choice dialog whose item 1 is the second entry of the
 * update-password array. Picking item 1 must both change the server password and end the Pad
 * session. The activity then starts a success page, which is built from that intent and checked
 * for its title.
 */
package com.platform.account.userinfo.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The newer change-password page of a signed-in account: its dialog lists the choices, and a choice sends the change
 * ("Sign out other devices" signs the account's pad out); the success page follows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcModifyPasswordActivityTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // Called only for its side effect after sign-in; the boolean result is ignored.
        AcTokenManager.getInstance().hasPrimaryToken();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theChosenWaySendsTheNewPassword() throws Exception {
        try (ActivityController<AcModifyPasswordActivity> controller = Robolectric.buildActivity(AcModifyPasswordActivity.class).setup()) {
            AcModifyPasswordActivity activity = controller.get();
            // Keeps the handle of the second session so that signedIn(pad) can later show whether
            // the choice signed it out.
            String pad = standin.server.signInElsewhere(standin.server.account(NewerStandin.PHONE), "Pad");
            // The three input views are read directly as fields of the activity.
            activity.oldPasswordInput.getEditText().setText("secret1");
            activity.newPasswordInput.getEditText().setText("secret22");
            activity.confirmPasswordInput.getEditText().setText("secret22");
            activity.findViewById(R.id.modify_password_btn).performClick();
            // Idling runs the click's work so that the choice dialog is showing when it is
            // fetched.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            // Expects three choices in the list.
            assertEquals(3, dialog.getListView().getAdapter().getCount());
            // it asks, before the choice, rather than telling that the others will be signed out
            assertNotNull(OlderSignedIn.findText(dialog.getWindow().getDecorView(), activity.getString(R.string.dialog_logout_other_devices_message)));
            assertEquals(activity.getResources().getStringArray(R.array.ac_update_password_list_dialog_array)[1],
                    String.valueOf(dialog.getListView().getAdapter().getItem(1)));
            // Clicks position 1 with that row's view and an id of 1. The label check above ties
            // this position to array entry 1.
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
            // Both results come back asynchronously, so one await covers the new password and the
            // ended Pad session together.
            assertTrue(OlderSignedIn.await(() -> "secret22".equals(standin.server.account(NewerStandin.PHONE).password) && !standin.server.signedIn(pad)));
            // the success page that follows shows its title, "Password changed"
            Intent[] success = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the one-element array keeps
            // it. A lambda can only assign through an effectively final reference.
            assertTrue(OlderSignedIn.await(() -> (success[0] = shadowOf(activity).getNextStartedActivity()) != null));
            // The success page is built from the exact intent that the activity started, and it
            // closes before the outer controller.
            try (ActivityController<AcModifySuccessActivity> page = Robolectric.buildActivity(AcModifySuccessActivity.class, success[0]).setup()) {
                assertNotNull(OlderSignedIn.findText(page.get().getWindow().getDecorView(), page.get().getString(R.string.ac_string_userinfo_title_modify_pwd)));
            }
        }
    }
}
