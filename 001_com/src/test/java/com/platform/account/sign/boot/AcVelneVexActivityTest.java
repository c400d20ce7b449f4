/*
 * Robolectric tests of AcVelneVexActivity's two exits. Its tv_right button finishes the page with
 * RESULT_OK and a notifyResult extra that contains "skip", and its btn_login starts
 * AccountLoginMainActivity for a result. A full sign-in driven through that screen comes back, and
 * the page then finishes with a notifyResult that holds 50001001 and an authToken. Results are
 * carried by hand: each started Intent is read from the shadow and used to build the next
 * activity, and the finished screen's result is fed back with receiveResult. The sign-in test
 * keeps one NewerStandin for its whole length and stops it in finally, so it is stopped even when
 * an assertion fails.
 */
package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import com.ixlalor.account.R;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcVelneVexActivityTest {

    @Test
    public void skippingTheBootGuideClosesItWithASkipResult() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.tv_right).performClick();

            // The skip finishes the page within the click itself: nothing is idled before these
            // checks.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String result = shadowOf(activity).getResultIntent().getStringExtra("notifyResult");
            // The match includes the quotes, so only the whole quoted token "skip" passes, not
            // text that merely contains skip. Passing result as the message prints the full text
            // on failure.
            assertTrue(result, result.contains("\"skip\""));
        }
    }

    @Test
    public void afterTheSignInThePageReportsTheAccountToTheWizard() throws Exception {
        // NewerStandin is built before the page starts, so its server, the uc.server.url setting
        // and the databases are in place for every call the page and the sign-in screen make.
        NewerStandin standin = new NewerStandin();
        // the setup wizard, another app, starts the page naming itself
        PackageInfo wizard = new PackageInfo();
        wizard.packageName = "com.example.wizard";
        // Once installed in the shadow package manager, the name passed in extra_package_name is
        // that of an installed package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wizard);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AcVelneVexActivity.class).putExtra("extra_package_name", wizard.packageName);
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class, start).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.btn_login).performClick();
            // Robolectric does not launch the sign-in screen: the test takes the Intent that the
            // click recorded and builds the activity from it.
            Intent signIn = shadowOf(activity).getNextStartedActivity();
            // the sign-in screen that it starts: the account and password typed, the agreement (and any consent) agreed
            standin.server.addAccount("someone@example.com", null, "someone@example.com", "secret1");
            // new Intent(signIn) gives the screen its own copy, and signIn itself is kept to match
            // the result in receiveResult.
            try (ActivityController<AccountLoginMainActivity> login = Robolectric.buildActivity(AccountLoginMainActivity.class, new Intent(signIn)).setup()) { // (its copy, as the system gives it)
                AccountLoginMainActivity screen = login.get();
                // agreeIfAsked always returns true, so this waits only for the password input. On
                // each poll it also clicks the positive button of any alert dialog that is
                // showing.
                assertTrue(OlderSignedIn.await(() -> agreeIfAsked() && screen.findViewById(R.id.input_password) != null));
                ((NoMarginCOUICardSingleInputView) screen.findViewById(R.id.input_account)).getEditText().setText("someone@example.com");
                ((NoMarginCOUICardSingleInputView) screen.findViewById(R.id.input_password)).getEditText().setText("secret1");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click counts 500 ms after the last
                screen.findViewById(R.id.btn_login).performClick();
                // then its step for another app's sign-in: the OnePlus authorisation page, which closes itself
                assertTrue(OlderSignedIn.await(() -> agreeIfAsked() && shadowOf(screen).peekNextStartedActivity() != null));
                Intent authorisation = shadowOf(screen).getNextStartedActivity();
                assertEquals(OpAuthContainerActivity.class.getName(), authorisation.getComponent().getClassName());
                // The authorisation activity is built from the screen's own intent. The test only
                // waits for it to finish by itself, and then for the sign-in screen to finish in
                // turn.
                try (ActivityController<OpAuthContainerActivity> auth = Robolectric.buildActivity(OpAuthContainerActivity.class, authorisation).setup()) {
                    assertTrue(OlderSignedIn.await(() -> auth.get().isFinishing()));
                }
                assertTrue(OlderSignedIn.await(screen::isFinishing));
                // The screen's result code and data are delivered to the page as the answer to the
                // signIn request. This is what leads to the page finishing below.
                shadowOf(activity).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String result = shadowOf(activity).getResultIntent().getStringExtra("notifyResult");
            // Both the code 50001001 and an authToken must appear in the notifyResult text, and
            // the message shows the whole text when either is missing.
            assertTrue(result, result.contains("50001001") && result.contains("authToken"));
        } finally {
            standin.stop();
        }
    }

    /** Agrees to the dialog on screen, if one shows (the app's consent, the sign-in agreement); true. */
    private static boolean agreeIfAsked() {
        // getLatestDialog can return a dialog that has already been dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Returning true lets the method sit first in an && inside an await condition: it acts on
        // each poll and never ends the wait by itself.
        return true;
    }

    @Test
    public void theSignInButtonOpensTheSignInScreen() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.btn_login).performClick();
            // Reading it through getNextStartedActivityForResult requires that the page started
            // the screen for a result. Resolving the intent accepts an implicit intent as well as
            // an explicit one.
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(AccountLoginMainActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
    }
}
