/*
 * Drives the merge screen under Robolectric with the StandinSignIn helpers. setUp first runs an
 * authorization request for CALLER and waits until the client holds a OnePlusH account result.
 * Only then does it build the activity, carrying the account name "someone" in its extra. One test
 * follows the next-step button to the password screen. The other backs out, confirms the dialog
 * and checks what is broadcast to CALLER.
 */
package com.ixlalor.account.oneplush;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.data.local.config.AccountConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnePlusHMergedActivityTest {
    private ActivityController<OnePlusHMergedActivity> controller;
    private StandinSignIn standin;
    private OnePlusHMergedActivity activity;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
        AccountConfigManager.getInstance().setPackageName(CALLER);
        AccountApiClient client = AccountApiClient.getInstance(standin.app);
        // The listener ignores the outcome. The wait on the next line is what holds setup until
        // the authorization result exists, so the activity below is only built after the client
        // has it.
        client.requestAuthorization(CALLER, true, (ResultListener) (code, message) -> { });
        await(() -> client.getOnePlusHAccountResult() != null);
        Intent intent = new Intent(standin.app, OnePlusHMergedActivity.class).putExtra("extra_oneplush_account_name", "someone");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test clicks them.
        controller = Robolectric.buildActivity(OnePlusHMergedActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        standin.stop();
        // controller stays null if setUp failed before building the activity; the guard keeps
        // tearDown from throwing a second error over that failure, and standin.stop() runs first
        // either way.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void mergingGoesOnToThePasswordOfTheAccountToMerge() {
        activity.findViewById(R.id.account_next_step_bt).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and kept in a
        // local.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnePlusHPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("someone", next.getStringExtra("extra_oneplush_account_name"));
    }

    @Test
    public void notMergingTellsTheAppThatTheUserCancelled() throws Exception {
        activity.findViewById(R.id.account_previous_step_bt).performClick();
        // Idling the main looper lets the click's queued work run, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes after the positive button rather than within the click, so the test
        // waits before reading the broadcasts.
        await(activity::isFinishing);
        // The match needs both the package CALLER and the literal four-letter text "null" in the
        // user-entity extra; a missing extra would read as Java null and would not match.
        assertTrue(shadowOf(standin.app).getBroadcastIntents().stream()
                .anyMatch(i -> CALLER.equals(i.getPackage()) && "null".equals(i.getStringExtra("extra_user_entity"))));
    }
}
