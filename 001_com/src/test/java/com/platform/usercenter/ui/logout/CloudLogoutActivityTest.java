/*
 * Exercises the cloud sign-out flow end to end. The class setup starts OlderStandin and clears the
 * client and injection singletons, and each test starts and ends with empty databases. The test
 * stores a signed-in account with its tokens as a sign-in would, and installs a package under the
 * cloud app's name. It opens CloudLogoutActivity, clicks through the reminder and the delete-data
 * choice, then runs the LogoutDialogActivity intent that was started. There it checks the message,
 * button text and password hint, enters the password, and expects the page to finish with
 * RESULT_OK while the server no longer treats the access token as signed in.
 */
package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.di.StorageComponent;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
 * The older sign-out page as the settings page opens it (route "/apk/cloud_logout" with the account's info), the cloud
 * app installed: the reminder's next step, then the cloud data page's "Sign out and delete data", opens the password
 * step, whose button names that choice, and the account's password ends its session at the account server stand-in
 * (api/v5.0/logout).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudLogoutActivityTest {
    /**
     * Started once for the class, before the singletons are cleared, and stopped after the class.
     */
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the application starts: its network component reads uc.server.url once; an earlier test class's
        // components were built for its own server address
        standin = new OlderStandin();
        // The client and each injection singleton are cleared after the server starts, so whatever
        // builds them next does so for this class instead of reusing what an earlier class built.
        com.platform.usercenter.components.HtClient.tearDown();
        // ReflectionHelpers writes these static fields whatever their access.
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.UserInfoInject.class, "INSTANCE", null);
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    /** Signed out before and after: what a sign-in stored is dropped. */
    @Before
    @After
    public void signedOut() {
        // Runs both before and after each test, so a stored account neither leaks in from an
        // earlier class nor out to a later one.
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
    }

    /**
     * A fixed pause with no condition to stop early: 40 rounds of 25 ms real sleep and 50 ms of
     * main looper time, about 1 s real and 2 s of looper time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Prefers a fragment's own view and uses the dialog's decor view only when the fragment has
     * none, then searches child fragments depth-first. The generic return type lets callers assign
     * the view without a cast, so a wrong view type fails at the assignment.
     */
    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView() != null ? f.getView()
                    : f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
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
    public void thePasswordStepEndsTheSessionAtTheServer() throws Exception {
        // "someone" signed in: the account and its tokens stored as the sign-in stores them
        Application app = ApplicationProvider.getApplicationContext();
        // A sign-in through OlderStandin gives the tokens that the sign-out must later end.
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        StorageComponent stored = CoreInject.Companion.get().getStorageComponent();
        // The account row and its token row are both inserted, so the sign-out pages find a
        // signed-in account.
        stored.storageRepository().insert(new AccountInfo(info.ssoid, info.primaryToken, info.refreshTicket,
                info.userName, info.country, false, false, System.currentTimeMillis(), info.avatarUrl, info.deviceId,
                info.accountName, "1", "1", String.valueOf(info.ssoid.hashCode()), ""));
        stored.accountTokenRepository().insertToken(new AccountToken(info.ssoid, info.accountToken.idToken,
                info.accountToken.accessToken, info.accountToken.refreshToken));
        String token = info.accountToken.accessToken;
        // Precondition: the server holds the access token as signed in, so the final assertFalse
        // shows the sign-out ended it.
        assertTrue(standin.server.signedIn(token));
        // A package under the cloud app's name, with long version 210, is installed into
        // Robolectric's package manager, so the pages see the cloud app installed.
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.heytap.cloud";
        cloud.setLongVersionCode(210);
        shadowOf(app.getPackageManager()).installPackage(cloud);

        Intent intent = new Intent(app, CloudLogoutActivity.class)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", "s***@example.com", "someone"));
        try (ActivityController<CloudLogoutActivity> remind = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup()) {
            idle();
            find(remind.get().getSupportFragmentManager(), R.id.remind_m_button).performClick();
            idle();
            find(remind.get().getSupportFragmentManager(), R.id.btn_exit_selected).performClick();
            Intent next = null;
            // The next activity may only start after later posts run, so up to 10 idle rounds are
            // tried, about 20 s of looper time.
            for (int i = 0; i < 10 && next == null; i++) {
                idle();
                next = shadowOf(remind.get()).getNextStartedActivity();
            }
            assertEquals(LogoutDialogActivity.class.getName(), next.getComponent().getClassName());
            // The started intent is run in a new controller, since Robolectric does not launch the
            // next activity itself.
            try (ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class, next).setup()) {
                LogoutDialogActivity page = controller.get();
                // the password step, once it shows the signed-in account
                TextView message = null;
                // Loops until the message view exists and has text, which marks the account's name
                // being filled in, for up to 10 idle rounds.
                for (int i = 0; i < 10 && (message == null || message.getText().length() == 0); i++) {
                    idle();
                    message = find(page.getSupportFragmentManager(), R.id.logout_msg_txt);
                }
                assertTrue(message.getText().toString().contains("someone"));
                TextView button = find(page.getSupportFragmentManager(), R.id.logout_btn);
                // The clean-data wording shows that the delete-data choice made on the previous
                // page reached this step.
                assertEquals(app.getString(R.string.diff_exit_account_clean_data), button.getText().toString());
                PasswordInputViewV3 password = find(page.getSupportFragmentManager(), R.id.pd_txt);
                assertEquals(app.getString(R.string.account_set_password_hint), String.valueOf(password.getInputText().getHint()));
                password.getInputText().setText(OlderStandin.PASSWORD);
                button.performClick();
                // Finishing is the page's end, after which the result code and the server's state
                // are checked.
                for (int i = 0; i < 10 && !page.isFinishing(); i++) {
                    idle();
                }
                assertTrue(page.isFinishing());
                // RESULT_OK is what the caller receives; the server check that follows confirms
                // the token was ended, not just that the page closed.
                assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
                assertFalse(standin.server.signedIn(token));
            }
        }
    }
}
