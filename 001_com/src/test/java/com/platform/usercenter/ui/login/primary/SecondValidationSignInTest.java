/*
 * Drives the password sign-in screen end to end under Robolectric against the account server held
 * by OlderSignedIn. The class setup registers the validation system and marks the phone number as
 * needing a second validation. The test then types the number and password, ticks the privacy box
 * and presses sign in. PassedVerifyPage.pass completes the verification for that number across the
 * screens opened so far. The result is read from the account database: the stored row's ssoid must
 * be the server account's openId, and the sign-in activity must finish.
 */
package com.platform.usercenter.ui.login.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The older password sign-in (AccountLoginPasswordFragment, route "/account/login/password_login") on a new device:
 * the server asks for a second validation (1116001), the screen opens the verification system's page
 * (PD-LOGIN-SECOND-VALIDATE), and the page's ticket signs the account in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecondValidationSignInTest {
    /**
     * Built once in startServer and stopped in stopServer; the test reads its server and account.
     */
    private static OlderSignedIn signedIn;
    /**
     * Every controller the test builds is added here so close can tear it down;
     * PassedVerifyPage.pass receives the same list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
        // Both server rules are set before any test runs, so the first sign-in request for
        // 13800138000 already meets them.
        signedIn.standin.server.addValidateSystem("PD-LOGIN-SECOND-VALIDATE", "app-8", "biz-8", "true");
        signedIn.standin.server.requireSecondValidation("13800138000");
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            // Runs in lifecycle order so each screen releases its fragments before the next test
            // starts.
            screen.pause().stop().destroy();
        }
    }

    /** A view of the screen's fragments (the sign-in panel is a dialog fragment's). */
    private static View find(FragmentManager fm, int id) {
        // Searches depth-first. A dialog fragment with a live dialog is searched through its
        // window's decor view, since the panel's views sit in the dialog rather than in getView;
        // otherwise the fragment's own view is searched. A miss falls through to the child
        // fragment manager, and null is returned when no fragment in the tree holds the id.
        for (Fragment f : fm.getFragments()) {
            View root = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
            View v = root == null ? null : root.findViewById(id);
            if (v == null) {
                v = find(f.getChildFragmentManager(), id);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theVerificationPagesTicketSignsInOnANewDevice() throws Exception {
        // a page of the account left open: the sign-in's empty ticket (ticketNo "") passes nothing
        signedIn.standin.server.verificationPage("13800138000", "PD-LOGIN-SECOND-VALIDATE");
        // The dl_name extra names the route the activity opens.
        Intent route = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class)
                .putExtra("dl_name", "/account/login/password_login");
        ActivityController<AccountLoginActivity> login = Robolectric.buildActivity(AccountLoginActivity.class, route).setup();
        screens.add(login);
        FragmentManager fm = login.get().getSupportFragmentManager();
        // the screen settles (its configuration and agreement answers) before the user types
        int[] polls = {0};
        // The poll count means the condition can first be true on its 41st call, even when the
        // username field appears sooner, which gives the screen's answers time to arrive before
        // typing.
        OlderSignedIn.await(() -> ++polls[0] > 40 && find(fm, R.id.account_login_username) != null);
        ((AccountUserNameEditText) find(fm, R.id.account_login_username)).getUsernameEdit().setText("13800138000");
        ((AccountPassWordEditText) find(fm, R.id.account_login_password_edit)).getPasswordEdit().setText(OlderStandin.PASSWORD);
        // The privacy box is ticked before the sign-in press, in the order a user would.
        find(fm, R.id.cb_account_privacy).performClick();
        find(fm, R.id.account_login_business_btn).performClick();

        // The second validation is completed through PassedVerifyPage, given the server, the
        // number and every screen opened so far.
        PassedVerifyPage.pass(signedIn.standin.server, "13800138000", screens);

        List<AccountInfo> stored = new ArrayList<>();
        // An empty query adds nothing and keeps the wait going; the first non-empty query both
        // fills the list and ends the wait, so stored holds that one query's rows.
        assertTrue(OlderSignedIn.await(() -> {
            stored.addAll(UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao().syncQueryAll());
            return !stored.isEmpty();
        }));
        // Ties the saved row to the account that signed in on the server.
        assertEquals(signedIn.standin.account.openId, stored.get(0).getSsoid());
        // A completed sign-in closes the activity.
        assertTrue(OlderSignedIn.await(() -> login.get().isFinishing()));
    }
}
