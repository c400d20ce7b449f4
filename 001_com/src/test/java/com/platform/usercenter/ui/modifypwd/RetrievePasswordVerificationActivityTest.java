/*
 * Opens RetrievePasswordVerificationActivity for the signed-in account, with one OlderSignedIn
 * fixture shared by both tests. Each test signs in and waits until IAccountCoreProvider reports an
 * account before building the screen. One test checks the account label text. The other delivers a
 * second intent carrying a next action, calls the verified-password callback directly and expects
 * that action to be started from the application.
 */
package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.ui.OlderSignedIn;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RetrievePasswordVerificationActivityTest {
    /**
     * Shared by both tests, created before the first and stopped after the last.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void asksThePasswordOfTheSignedInAccount() throws Exception {
        signedIn.signIn();
        // the account storage loads the stored account as the app's start would have before this screen
        assertTrue(OlderSignedIn.await(() -> ARouter.getInstance().navigation(IAccountCoreProvider.class).account() != null));
        try (ActivityController<RetrievePasswordVerificationActivity> controller =
                     Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup()) {
            RetrievePasswordVerificationActivity activity = controller.get();
            // The label must equal the prefix resource formatted with "someone", compared as plain
            // text.
            assertEquals(activity.getString(R.string.ac_diff_persional_detail_et_user_prefix, "someone"),
                    ((TextView) activity.findViewById(R.id.user_account)).getText().toString());
        }
    }

    /** A new intent to the running screen brings its own next action, which a verified password then starts. */
    @Test
    public void aNewIntentsNextActionIsStartedOnceVerified() throws Exception {
        signedIn.signIn();
        // Without this wait the screen could start before any account is known.
        assertTrue(OlderSignedIn.await(() -> ARouter.getInstance().navigation(IAccountCoreProvider.class).account() != null));
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityController<RetrievePasswordVerificationActivity> controller =
                     Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup()) {
            // newIntent hands the intent to the running screen; the launching intent had no
            // next_launch_action, so a started action can only come from this one.
            controller.newIntent(new Intent(app, RetrievePasswordVerificationActivity.class)
                    .putExtra("next_launch_action", "com.example.NEXT"));
            // Calls the success callback directly instead of typing and verifying a password.
            controller.get().clientDidRetrievePsw();
            // peek leaves the intent queued; the next line then takes it to read its action.
            assertTrue(OlderSignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
            assertEquals("com.example.NEXT", shadowOf(app).getNextStartedActivity().getAction());
        }
    }
}
