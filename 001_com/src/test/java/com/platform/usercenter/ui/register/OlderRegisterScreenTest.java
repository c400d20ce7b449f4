/*
 * Drives the older registration flow by finding views by id across the fragment tree and typing
 * into or clicking them. idle() is used between steps so network replies and screen changes can
 * land. The test reads the code the server sent to NUMBER, enters it and completes the birthday
 * and password screen. It then checks that the server holds the account with that password. Each
 * test starts with the request-package state and both Room databases cleared.
 */
package com.platform.usercenter.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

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

import java.time.Duration;

/**
 * Registration from the older sign-in screen (AccountLoginActivity): a number with no account opens the register
 * screen, its code (api/register/v8.2/*) leads to the password and birthday screen, whose submit makes the account.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderRegisterScreenTest {
    /**
     * Typed as the user name and also used as the key for the server's code and account lookups.
     */
    private static final String NUMBER = "13900139000";
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // the older network component, the router's providers and the Room singletons are built for this stand-in
        standin = new OlderSignedIn().standin;
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    /**
     * Clears the global request package and all tables of both databases, so a test does not see
     * an account or request left by another test in the same process.
     */
    @Before
    public void signedOut() {
        com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().clearReqPackage();
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
    }

    /**
     * Forty rounds, each a 25 ms real sleep plus 50 ms of main-looper time. That totals about 1 s
     * of wall time and 2 s of looper clock per call. The sleeps give background threads real time,
     * and idleFor runs the tasks posted to the main looper, including delayed ones that fall due.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * A depth-first search that uses each fragment's view or, for a DialogFragment with a dialog,
     * the dialog window's decor view, then searches the child fragments. It returns null if no
     * fragment has the id. The cast to T is unchecked, so a wrong type fails with
     * ClassCastException at the caller's use.
     */
    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView() != null ? f.getView()
                    : f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
            if (root != null && root.findViewById(id) != null) {
                return root.findViewById(id);
            }
            T child = find(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aNewNumberRegistersByCode() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            // Fragments are added by posted transactions, so lookups wait until the looper has run
            // them.
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            ((AccountUserNameEditText) find(fm, R.id.account_login_username_edit)).getUsernameEdit().setText(NUMBER);
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            // Two rounds, about 2 s of wall time, give the code request and the switch to the
            // register screen time to finish.
            idle();
            idle();
            // the register screen sent a register code to the number
            String code = standin.server.lastCode(NUMBER);
            assertNotNull(code);
            ((VerificationCodeInputView) find(fm, R.id.verifyCode_et)).getEditText().setText(code);
            // No button is pressed after the code; this wait is what lets the screen act on the
            // filled-in code.
            idle();
            // the password and birthday screen: a birthday picked in its date dialog, a password, submit
            find(fm, R.id.v_parent_birthday).findViewById(R.id.coui_preference).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ((AccountPassWordEditText) find(fm, R.id.input_password_layout_1)).getPasswordEdit().setText("secret2");
            find(fm, R.id.fu_btn_bind).performClick();
            // The two rounds cover the submit request and the replies that follow it.
            idle();
            idle();
            assertNotNull(standin.server.account(NUMBER));
            // The server keeps the password exactly as it was typed.
            assertEquals("secret2", standin.server.account(NUMBER).password);
        }
    }
}
