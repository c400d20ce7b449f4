package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The setup wizard's overseas sign-in: the export build (sIsExp) with a Google account on the device opens the
 * overseas choice page; the password card leads to the password page, whose sign-in the stand-in answers and the
 * activity hands back to the setup wizard.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootOverseaSignInTest {
    /**
     * Started once in start for both tests and stopped in stop after the last one.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void start() throws Exception {
        signedIn = new OlderSignedIn();
        // Set before any activity is built, so everything that reads the export flag during the
        // tests sees it as true.
        UCRuntimeEnvironment.sIsExp = true;
    }

    @AfterClass
    public static void stop() {
        UCRuntimeEnvironment.sIsExp = false;
        // what read the flag while it was set keeps it: later tests build their own
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        // The account info holds its own export flag, so it is reset separately.
        account.AccountInfo2.isExp = false;
        signedIn.stop();
    }

    /**
     * Searches fragments depth-first, then their child fragments. It returns the view only from a
     * fragment whose root view is shown, so a hidden page holding the same id is skipped. Returns
     * null when no shown fragment has the id. The unchecked cast fails at the caller if the view
     * is of another type.
     */
    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null && f.getView().isShown()) {
                return f.getView().findViewById(id);
            }
            T child = find(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void signsInByPasswordFromTheOverseasPage() throws Exception {
        AccountManager.get(ApplicationProvider.getApplicationContext())
                .addAccountExplicitly(new Account("someone@gmail.com", "com.google"), null, null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BootAccountLoginActivity.class)
                .putExtra("extra_package_name", "com.example.setupwizard");
        try (ActivityController<BootAccountLoginActivity> controller = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup()) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            // await polls until the password card is visible. A false result fails here, not later
            // with a null pointer on the click.
            assertTrue(OlderSignedIn.await(() -> find(fm, R.id.select_password_login) != null));
            find(fm, R.id.select_password_login).performClick();
            // After the password card is chosen, btn_login continues to the password page awaited
            // on the next line.
            find(fm, R.id.btn_login).performClick();
            assertTrue(OlderSignedIn.await(() -> find(fm, R.id.account_login_password_edit) != null));
            ((AccountUserNameEditText) find(fm, R.id.account_login_username)).getUsernameEdit().setText(OlderStandin.MAIL);
            ((AccountPassWordEditText) find(fm, R.id.account_login_password_edit)).getPasswordEdit().setText(OlderStandin.PASSWORD);
            // This btn_login belongs to the password page, found again because find returns the
            // view from the page now shown.
            find(fm, R.id.btn_login).performClick();
            assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
            // RESULT_OK and the notifyResult extra are what the activity returns to its caller.
            assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
            // the setup wizard is handed the signed-in account
            assertTrue(shadowOf(controller.get()).getResultIntent().getStringExtra("notifyResult").contains("\"username\":\"someone\""));
        }
    }

    @Test
    public void closingTheOverseasPageRightAfterContinueWithTheBoxUntickedDoesNotCrash() throws Exception {
        AccountManager.get(ApplicationProvider.getApplicationContext())
                .addAccountExplicitly(new Account("someone@gmail.com", "com.google"), null, null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BootAccountLoginActivity.class)
                .putExtra("extra_package_name", "com.example.setupwizard");
        // Kept outside try-with-resources because the test destroys the activity itself, step by
        // step.
        ActivityController<BootAccountLoginActivity> controller = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Waits for the continue button and for the privacy box to start out ticked, so the next
        // click unticks it.
        assertTrue(OlderSignedIn.await(() -> find(fm, R.id.btn_login) != null
                && ((CompoundButton) find(fm, R.id.cb_account_privacy)).isChecked()));
        find(fm, R.id.cb_account_privacy).performClick();
        find(fm, R.id.btn_login).performClick();
        // the user leaves before the privacy tip, due 300 ms later, shows
        controller.pause().stop().destroy();
        // Advances the main looper 300 ms so the delayed tip comes due after destroy. The test
        // passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
