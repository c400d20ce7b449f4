package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.support.network.UrlBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The older sign-out screen, under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogActivityTest {

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // The client keeps the application of the test that first started it, and the find-phone check asks
        // that application's package manager: it starts over on this test's application.
        HtClient.tearDown();
        HtClient.get().init(new HtClientConfig.Builder(app).serverUrl(UrlBuilder.getBaseUrl())
                .staticUrl(UrlBuilder.getBaseUrl()).create());
        // The account database is a process singleton: an account stored by an earlier test would be signed in here.
        UserCenterDataBase.Companion.getDataBase(app).clearAllTables();
    }

    @Test
    public void aLoadingDialogShowsWhileFindPhoneIsAskedThenWithNobodySignedInTheSignOutEndsWithOk() throws Exception {
        try (ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
             ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class,
                     LogoutDialogActivity.getIntent(caller.get(), "ann", false)).setup()) {
            LogoutDialogActivity screen = controller.get();
            DialogFragment loading = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AccountDialogFragment.TAG);
            assertTrue(loading.getDialog().isShowing());
            assertFalse(screen.isFinishing());

            // The check runs 50 ms after the screen opens, on a background thread, and posts its answer back: no
            // find-phone app here, so the sign-out panel opens, finds no account and ends the sign-out.
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertFalse(loading.isAdded());
        }
    }
}
