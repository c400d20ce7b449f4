/*
 * Runs AcLogoutMainActivity under Robolectric in three ways. The first checks that the view
 * model's logout steps post a stepResult and that nothing reaches the RxJava error handler. The
 * other two first sign an account in through NewerStandin, using check, then validate with the
 * password, then finish with the ticket. After that they build the activity: one clicks sign-out
 * and expects RESULT_OK and no stored primary token, the other expects the page to list family
 * sharing. Each test stores its activity in the shared controller field, and tearDown closes it
 * and resets the error handler. The sign-in has to finish before the activity is built.
 */
package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.logout.ui.AcLogoutViewModel;
import com.ixlalor.account.R;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class AcLogoutMainActivityTest {
    /**
     * Kept as a field so that tearDown can close whichever activity a test built, even when an
     * assertion fails partway through.
     */
    private ActivityController<AcLogoutMainActivity> controller;

    @Before
    public void setUp() {
        // The account databases are process singletons: the ones an earlier test opened may have lost their tables
        // to the other database classes on usercenter.db and Users.db. This test opens its own.
        host.NewProcessState.ownSignInStore(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null brings back RxJava's default handling, so the list handler installed by the first
        // test does not catch errors from later tests.
        RxJavaPlugins.setErrorHandler(null);
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void theLogoutStepsEndOnTheMainThreadWithTheirResult() throws InterruptedException {
        // The list is synchronized because RxJava can report errors from its scheduler threads as
        // well as from the main thread.
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        RxJavaPlugins.setErrorHandler(errors::add);
        controller = Robolectric.buildActivity(AcLogoutMainActivity.class).setup();
        AcLogoutMainActivity activity = controller.get();
        // This reads the activity's ViewModelStore, so if the activity has already created an
        // AcLogoutViewModel there, that same instance comes back rather than a new one.
        AcLogoutViewModel viewModel = new ViewModelProvider(activity).get(AcLogoutViewModel.class);
        // The wait stops on any of three outcomes (a step result, a reported error, or the
        // activity closing), so the assertions after it show which one happened.
        OlderSignedIn.await(() -> viewModel.stepResult.getValue() != null || !errors.isEmpty() || activity.isFinishing());
        assertEquals(Collections.emptyList(), errors);
        assertNotNull(viewModel.stepResult.getValue());
    }

    @Test
    public void aSuccessfulSignOutDeletesTheStoredToken() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            String process = standin.check();
            // check opens a process, validate with password "secret1" returns a ticket, and finish
            // with that ticket stores the account's token, which the next line checks for.
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
            // Clears the static reminder cache so the page cannot reuse a response that an earlier
            // test cached in the same process.
            account.logout2.LogoutRemindCache.remindInfoResponse = null;
            controller = Robolectric.buildActivity(AcLogoutMainActivity.class).setup();
            AcLogoutMainActivity activity = controller.get();
            // the reminder page's sign-out button goes on with the server's sign-out, then the page closes with RESULT_OK
            assertTrue(OlderSignedIn.await(() -> activity.findViewById(R.id.btn_logout) != null && activity.findViewById(R.id.btn_logout).isShown()));
            // the button takes one click a second of the device's uptime (which starts near 0 here), then animates until
            // the result: frames wait for the clock, else each frame moves the clock on and idling never ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowChoreographer.setPaused(true);
            activity.findViewById(R.id.btn_logout).performClick();
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The token is deleted separately from the activity finishing, so it gets its own wait
            // instead of being checked at once.
            assertTrue(OlderSignedIn.await(() -> AcTokenDbManager.hasPrimaryToken() == 0));
        } finally {
            standin.stop();
        }
    }

    @Test
    public void thePageListsWhatSigningOutLeavesBehind() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            // Builds a family around a second account, "mum", and adds the signed-in
            // NewerStandin.PHONE account to it, which is where the expected "1 other member(s)"
            // text comes from.
            standin.server.addFamilyMember(standin.server.addFamily(standin.server.addAccount("mum", "13900139000", "mum@example.com", "secret2")),
                    standin.server.account(NewerStandin.PHONE), true);
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            account.logout2.LogoutRemindCache.remindInfoResponse = null;
            controller = Robolectric.buildActivity(AcLogoutMainActivity.class).setup();
            android.view.View page = controller.get().getWindow().getDecorView();
            // The page fills in asynchronously, so the test waits for the heading before looking
            // for the member-count line.
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(page, "Family sharing") != null));
            assertNotNull(OlderSignedIn.findText(page, "Shared with 1 other member(s) of your family"));
        } finally {
            standin.stop();
        }
    }
}
