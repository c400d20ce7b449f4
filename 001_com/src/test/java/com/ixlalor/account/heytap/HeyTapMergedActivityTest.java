/*
 * Tests HeyTapMergedActivity, opened for the HeyTap account "someone" while StandinSignIn has that
 * account signed in and AccountConfigManager names CALLER as the asking package. Declining the
 * merge goes through a confirmation dialog. It must end with a broadcast to CALLER that carries a
 * UserEntity with result 30001001, the username and a non-empty token, which sentToCaller reads
 * back. Accepting the merge must start HeyTapPasswordActivity.
 */
package com.ixlalor.account.heytap;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;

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
public class HeyTapMergedActivityTest {
    private ActivityController<HeyTapMergedActivity> controller;
    private StandinSignIn standin;
    private HeyTapMergedActivity activity;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
        // sentToCaller only finds broadcasts addressed to CALLER, so the package is set before the
        // activity is built.
        AccountConfigManager.getInstance().setPackageName(CALLER);
        Intent intent = new Intent(standin.app, HeyTapMergedActivity.class).putExtra("extra_heytap_account_name", "someone");
        controller = Robolectric.buildActivity(HeyTapMergedActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        standin.stop();
        // The controller stays null if setUp fails before building it.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void notMergingGivesTheAppATokenOfTheSignedInAccountAlone() throws Exception {
        activity.findViewById(R.id.account_previous_step_bt).performClick();
        // Idling lets the dialog opened by the click show before it is fetched as the latest
        // dialog. Its positive button then confirms.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing is the signal the test waits on before reading the broadcast.
        await(activity::isFinishing);
        UserEntity sent = standin.sentToCaller();
        assertEquals(30001001, sent.getResult());
        assertEquals("someone", sent.getUsername());
        assertTrue(sent.getAuthToken() != null && !sent.getAuthToken().isEmpty());
    }

    @Test
    public void mergingGoesOnToThePasswordOfTheHeyTapAccount() {
        activity.findViewById(R.id.account_next_step_bt).performClick();
        // The next activity is read right after the click with no wait, so the move to the
        // password screen must happen synchronously.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeyTapPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
