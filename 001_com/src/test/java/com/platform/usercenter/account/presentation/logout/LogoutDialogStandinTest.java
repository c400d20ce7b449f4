/*
 * Checks that confirming LogoutDialogActivity's dialog signs the device's account out at the
 * OlderStandin server. One OlderStandin, held in a static field, serves the whole class:
 * startServer creates it and stopServer stops it. Before each test, setUp signs in there and
 * writes the returned account and secondary token into the device tables, and tearDown empties
 * those tables. The test runs the activity on Robolectric's main looper, presses the dialog's
 * positive button, and polls until the activity finishes. It then checks the result code, the
 * toast and the server's session for the token.
 */
package com.platform.usercenter.account.presentation.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ultro.UltroConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The sign-out dialog (op 3000029) against the account server stand-in: the session signed in there ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogStandinTest {
    /**
     * Static and shared by every test of the class; its server field answers whether a given token
     * still has a live session.
     */
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        standin = new OlderStandin();
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    private Application app;
    private String token;

    /** "someone" signed in at the stand-in, and on the device with the token it gave. */
    @Before
    public void setUp() throws Exception {
        // The Application from initApp supplies the package name for the stored token and the
        // context for the activity's intent.
        app = OlderStandin.initApp();
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        // The token checked at the server is the first value of the secondary token map when that
        // map has entries; a null or empty map falls back to the primary token.
        token = info.secondaryTokenMap != null && !info.secondaryTokenMap.isEmpty()
                ? info.secondaryTokenMap.values().iterator().next() : info.primaryToken;
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // The account table is emptied before the insert, so "someone" is the only stored account
        // the dialog can act on.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = info.ssoid;
        account.accountName = "someone";
        account.authToken = info.primaryToken;
        NewDBHandlerHelper.addAccount(account);
        DBSecondaryTokenEntity secondary = new DBSecondaryTokenEntity();
        secondary.pkgName = app.getPackageName();
        secondary.secondaryToken = token;
        // The token is stored under this app's package name, and the call replaces any
        // secondary-token rows already in the table.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(secondary));
    }

    /** No one stays signed in on the device for later tests. */
    @After
    public void tearDown() {
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        AccountDbOperateHelper.getInstance().clearTable(DBSecondaryTokenEntity.class.getSimpleName());
    }

    @Test
    public void confirmingEndsTheSessionAtTheServer() throws Exception {
        Intent intent = new Intent(app, LogoutDialogActivity.class)
                .putExtra("activity_extra_key_username", "someone")
                .putExtra("packageTag", HmacHelper.hmacSign("", UltroConstants.ULTRO));
        // Try-with-resources closes the controller when the test ends, including after a failed
        // assertion.
        try (ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class, intent)) {
            // The AppCompat theme is set before setup because the AppCompat AlertDialog the
            // activity shows needs an AppCompat theme to inflate.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            controller.setup();
            // Runs the queued main-looper work so the dialog is showing before getLatestDialog
            // looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            // The session must still be live before the click, so the last assertion proves the
            // click ended it.
            assertTrue(standin.server.signedIn(token));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round
            // so the sign-out's result can reach the activity and finish it.
            for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(controller.get().isFinishing());
            // The activity reports success to its caller with RESULT_OK before finishing.
            assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
            assertEquals(app.getString(R.string.dialog_logout_success), ShadowToast.getTextOfLatestToast());
            // The same token the server accepted before the click is no longer signed in.
            assertFalse(standin.server.signedIn(token));
        }
    }
}
