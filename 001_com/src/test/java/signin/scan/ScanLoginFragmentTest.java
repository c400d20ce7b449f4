/*
 * Runs the scan-code sign-in against the NewerStandin server. Each test starts sign-in through the
 * /sign_in/provider router path, builds the activity from the intent that start fires, and accepts
 * the first dialog. It then polls with waitFor until the fragment lookup shown finds the expected
 * page, and drives the server to scan, confirm or expire the code. setUp configures scan as the
 * first sign-in type before any screen opens, and tearDown stops the server.
 */
package signin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.account.intercept.HeaderInterceptor;
import router.core.Router;

/** The newer version's scan-code sign-in: the screen shows a QR code, a signed-in device scans and confirms it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScanLoginFragmentTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        assertNotNull(HeaderInterceptor.appKey);
        standin = new NewerStandin();
        AcTokenManager.getInstance().hasPrimaryToken();
        // the sign-in configuration offers the scan-code sign-in as the main way
        standin.server.setSignInTypes("scan", "phone");
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Makes up to 200 rounds, each advancing the main looper by 50 ms and sleeping 50 ms of real
     * time, so about 10 s before it gives up. It does not fail on timeout: the following
     * assertions do. The final idle runs whatever is due once the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scan-code page on screen (the sign-in page hosts it), or null. */
    private static Fragment shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment page = f instanceof ScanLoginFragment || f instanceof ScanConfirmFragment ? f : shown(f.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theCodeConfirmedOnASignedInDeviceSignsIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        // The provider started the sign-in activity from the application context, so its intent is
        // read from the application's shadow and used to build the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // try-with-resources closes the controller, tearing the activity down even when an
        // assertion fails.
        try (ActivityController<AccountLoginMainActivity> controller = Robolectric.buildActivity(AccountLoginMainActivity.class, intent).setup()) {
            AccountLoginMainActivity activity = controller.get();
            // The latest dialog is taken to be the one shown at start; its positive button must be
            // pressed before the scan page loads a code.
            Dialog cta = ShadowDialog.getLatestDialog();
            ((androidx.appcompat.app.AlertDialog) cta).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Supplier<Fragment> shown = () -> shown(activity.getSupportFragmentManager());
            // A qid means the server has issued a code, so the page is past loading.
            waitFor(() -> shown.get() instanceof ScanLoginFragment && ((ScanLoginFragment) shown.get()).scanLoginViewModel.qid != null);
            ScanLoginFragment scan = (ScanLoginFragment) shown.get();
            assertEquals(View.GONE, scan.statusLayout.getVisibility()); // the code is shown, not loading or failed

            assertTrue(standin.server.scanQrCode(scan.scanLoginViewModel.qid, standin.server.account(NewerStandin.PHONE)));
            // The confirm page replaces the scan page once polling sees the scan. Its success
            // group shows the account that scanned.
            waitFor(() -> shown.get() instanceof ScanConfirmFragment && ((ScanConfirmFragment) shown.get()).successGroup.getVisibility() == View.VISIBLE);
            ScanConfirmFragment confirm = (ScanConfirmFragment) shown.get();
            assertTrue(confirm.phoneText.getText().toString().contains(NewerStandin.PHONE));

            // true confirms the sign-in on the scanning device. The activity should then finish
            // with RESULT_OK and store a primary token.
            standin.server.confirmQrCode(confirm.scanLoginViewModel.qid, true);
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
        }
    }

    /**
     * Checks that a code the server reports as expired is replaced: the qid changes and the new
     * code is shown rather than a failure.
     */
    @Test
    public void anExpiredCodeIsReplacedByANewOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (ActivityController<AccountLoginMainActivity> controller = Robolectric.buildActivity(AccountLoginMainActivity.class, intent).setup()) {
            AccountLoginMainActivity activity = controller.get();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Supplier<Fragment> shown = () -> shown(activity.getSupportFragmentManager());
            waitFor(() -> shown.get() instanceof ScanLoginFragment && ((ScanLoginFragment) shown.get()).scanLoginViewModel.qid != null);
            ScanLoginFragment scan = (ScanLoginFragment) shown.get();
            // The old qid is kept to tell the replacement apart from it.
            String expired = scan.scanLoginViewModel.qid;
            // what the polling posts when the server answers that the code expired (2310503)
            scan.scanLoginViewModel.checkResult.postValue(new CheckQrCodeUIStatus(QrCodeStatus.TIMEOUT));
            // A generate error is posted right after the timeout. The test expects the page to
            // fetch a new code anyway rather than stay on the failure view.
            scan.scanLoginViewModel.generateResult.postValue(new UIStatus<>(UIStatus.Status.ERROR));
            // Waits for a non-null qid that differs from the expired one, since the old one stays
            // in place until the new answer arrives.
            waitFor(() -> scan.scanLoginViewModel.qid != null && !expired.equals(scan.scanLoginViewModel.qid));
            assertNotEquals(expired, scan.scanLoginViewModel.qid);
            assertEquals(View.GONE, scan.statusLayout.getVisibility()); // the new code is shown
        }
    }
}
