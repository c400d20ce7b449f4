/*
 * Checks that HeyTapOldUserAuthActivity, opened for CALLER with StandinSignIn's account "someone"
 * signed in, stays open until next is pressed. It must then finish after sending CALLER a
 * UserEntity with result 30001001, that username and a non-empty auth token. tearDown stops the
 * server and closes the controller when the test built one.
 */
package com.ixlalor.account.heytap;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.nearme.aidl.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyTapOldUserAuthActivityTest {
    private ActivityController<HeyTapOldUserAuthActivity> controller;
    private StandinSignIn standin;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
    }

    @After
    public void tearDown() {
        standin.stop();
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void nextGivesTheAskingAppATokenOfTheSignedInAccount() throws Exception {
        Intent intent = new Intent(standin.app, HeyTapOldUserAuthActivity.class).putExtra("extra_package_name", CALLER);
        controller = Robolectric.buildActivity(HeyTapOldUserAuthActivity.class, intent).setup();
        HeyTapOldUserAuthActivity activity = controller.get();
        // The screen is still open before the click, so it waits for the user instead of answering
        // CALLER when it starts.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.account_next_step_bt).performClick();
        // await polls for up to a minute and idles the main looper, so the asynchronous work that
        // ends in finishing can run.
        await(activity::isFinishing);
        UserEntity sent = standin.sentToCaller();
        assertEquals(30001001, sent.getResult());
        assertEquals("someone", sent.getUsername());
        assertTrue(sent.getAuthToken() != null && !sent.getAuthToken().isEmpty());
    }
}
