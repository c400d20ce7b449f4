package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** The scanner: a passkey code of an account without a passkey offers verification, whose "Verify" starts it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountCaptureActivityTest {
    private NewerStandin standin;

    @After
    public void tearDown() {
        if (standin != null) {
            standin.stop();
        }
    }

    @Test
    public void onTheFirstUseAllowingTheCameraOpensTheScanner() throws Exception {
        // the permission manager of a new process: no earlier test's screens wait for an answer
        AcPermissionsManager.instance = null;
        try (ActivityController<AccountCaptureActivity> page = Robolectric.buildActivity(AccountCaptureActivity.class).setup()) {
            AccountCaptureActivity activity = page.get();
            // the overseas device first explains why it asks
            assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(OlderSignedIn.await(() -> shadowOf(activity).getLastRequestedPermission() != null));
            // the system's camera prompt, answered Allow
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(activity.getApplication()).grantPermissions(asked);
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
            assertTrue(OlderSignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(AcCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPasskeyCodeWithoutPasskeyOffersVerificationThatStarts() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // a domestic device (the vendor OS version property, its name blanked) with the FIDO2 feature, and the camera
        ShadowSystemProperties.override("", "V13");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("com.oplus.hardware.secure_element.fido2", true);
        try (ActivityController<AccountCaptureActivity> page = Robolectric.buildActivity(AccountCaptureActivity.class).setup()) {
            assertTrue(OlderSignedIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null));
            Intent scan = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(AcCaptureActivity.class.getName(), scan.getComponent().getClassName());
            // the decoder's answer for a passkey code
            shadowOf(page.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result_string", "FIDO:/123456"));
            assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(page.get().getString(R.string.ac_string_dialog_passkey_jump_verify), String.valueOf(((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(OlderSignedIn.await(() -> {
                Intent next = shadowOf(page.get()).peekNextStartedActivity();
                return next != null && VerifySystemBasicMainActivity.class.getName().equals(next.getComponent().getClassName());
            }));
        }
    }
}
