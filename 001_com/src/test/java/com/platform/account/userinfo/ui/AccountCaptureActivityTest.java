package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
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

import java.util.function.BooleanSupplier;

import app.config.ConfigRepository;
import app.cta.CtaManager;
import router.core.Router;
import support.DomainSets;

/** The scanner: a code of a scan domain opens in the web view; a passkey code of an account without a passkey offers verification, whose "Verify" starts it. */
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

    /**
     * The user centre syncs the configuration (config/jump-configurations), whose scan domains the server lists; its
     * scanner item's capture screen opens a code of such a domain in the app's web view, with no warning.
     */
    @Test
    public void aCodeOfAScanDomainTheServerListsOpensInTheWebView() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        standin.server.addScanDomain("127.0.0.1");
        // the signed-in state records the consent (no privacy dialog)
        AcTokenManager.getInstance().hasPrimaryToken();
        assertTrue(OlderSignedIn.await(() -> CtaManager.getInstance().isAgreed(RuntimeEnvironment.getApplication())));
        // the scan domains in memory are a process singleton that an earlier test may have loaded
        DomainSets.InstanceHolder.instance.scanWhitelist = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        Intent capture;
        try (ActivityController<AcUserCenterActivity> centre = Robolectric.buildActivity(AcUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup()) {
            assertTrue(OlderSignedIn.await(() -> centre.get().findViewById(R.id.toolbar_layout) != null));
            // the syncs that its start makes (the app's on its first screen, the page's own) both follow the domain's
            // adding, so one stores it; they take real time on the network threads, which a loaded machine stretches
            BooleanSupplier synced = () -> String.valueOf(ConfigRepository.SingletonHolder.instance
                    .readStringSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", null)).contains("127.0.0.1");
            for (long end = System.currentTimeMillis() + 60_000; !synced.getAsBoolean() && System.currentTimeMillis() < end; ) {
                OlderSignedIn.await(synced);
            }
            assertTrue(synced.getAsBoolean());
            androidx.appcompat.widget.Toolbar toolbar = centre.get().findViewById(R.id.toolbar_layout).findViewById(R.id.toolbar);
            toolbar.getMenu().performIdentifierAction(R.id.scanner, 0);
            capture = shadowOf(centre.get()).getNextStartedActivity();
        }
        try (ActivityController<AccountCaptureActivity> page = Robolectric.buildActivity(AccountCaptureActivity.class, capture).setup()) {
            assertTrue(OlderSignedIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null));
            Intent scan = shadowOf(page.get()).getNextStartedActivity();
            // the decoder's answer for a code of the stand-in's scan address
            String code = standin.server.baseUrl() + "scan-login?qid=1";
            shadowOf(page.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result_string", code));
            assertTrue(OlderSignedIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null));
            Intent web = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(AccountWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(code + "&from_id=2", web.getStringExtra("url"));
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
    public void aCancelledScanClosesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<AccountCaptureActivity> page = Robolectric.buildActivity(AccountCaptureActivity.class).setup()) {
            assertTrue(OlderSignedIn.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null));
            // the scanner's back arrow: no code
            shadowOf(page.get()).receiveResult(shadowOf(page.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
        }
    }

    @Test
    public void aPasskeyCodeWithoutPasskeyOffersVerificationThatStarts() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // the verification system's business for a passkey's verification
        standin.server.addValidateSystem("REGISTER-PASSKEY-SECOND-VALIDATE", "app-5", "biz-5", "true");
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
