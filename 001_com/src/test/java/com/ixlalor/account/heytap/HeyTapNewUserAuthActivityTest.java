/*
 * Checks HeyTapNewUserAuthActivity, opened for CALLER through extra_package_name while
 * StandinSignIn's account is on the device. Pressing next with the agreement unticked must show
 * the account_agreement_tint toast, send CALLER nothing and keep the screen open. Ticking the box
 * and pressing again must finish the screen and send a UserEntity with result 30001001, the
 * account name and a token. With the device account removed, the screen must broadcast to CALLER
 * when it starts, and a pause and resume must not add another broadcast.
 */
package com.ixlalor.account.heytap;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;

import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.widget.button.OPCheckBox;
import com.nearme.aidl.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyTapNewUserAuthActivityTest {
    private ActivityController<HeyTapNewUserAuthActivity> controller;
    private StandinSignIn standin;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
    }

    @After
    public void tearDown() {
        standin.stop();
        // Each test builds its own controller, so the controller can still be null here.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void onlyAnAcceptedAgreementGivesTheAskingAppAToken() throws Exception {
        Intent intent = new Intent(standin.app, HeyTapNewUserAuthActivity.class).putExtra("extra_package_name", CALLER);
        controller = Robolectric.buildActivity(HeyTapNewUserAuthActivity.class, intent).setup();
        HeyTapNewUserAuthActivity activity = controller.get();

        activity.findViewById(R.id.account_next_step_bt).performClick();
        // Idling lets the toast posted by the click appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.account_agreement_tint), ShadowToast.getTextOfLatestToast());
        // Null means no broadcast to CALLER with a user entity has gone out yet.
        assertNull(standin.sentToCaller());
        assertFalse(activity.isFinishing());

        ((OPCheckBox) activity.findViewById(R.id.heytap_auth_service_agreement_cb)).setChecked(true);
        activity.findViewById(R.id.account_next_step_bt).performClick();
        await(activity::isFinishing);
        UserEntity sent = standin.sentToCaller();
        assertEquals(30001001, sent.getResult());
        assertEquals("someone", sent.getUsername());
        assertTrue(sent.getAuthToken() != null && !sent.getAuthToken().isEmpty());
    }

    @Test
    public void withNoAccountSignedInTheAskingAppHearsSoOnceThoughTheScreenResumesAgain() {
        // Removes the account StandinSignIn signed in, so the screen starts with no account on the
        // device.
        AccountManager.get(standin.app).removeAccountExplicitly(standin.deviceAccount);
        Intent intent = new Intent(standin.app, HeyTapNewUserAuthActivity.class).putExtra("extra_package_name", CALLER);
        controller = Robolectric.buildActivity(HeyTapNewUserAuthActivity.class, intent).setup();
        // Counts every broadcast to CALLER by package alone. This also covers one without a user
        // entity, which sentToCaller would skip.
        long told = shadowOf(standin.app).getBroadcastIntents().stream().filter(i -> CALLER.equals(i.getPackage())).count();
        // A second resume is where a repeated notice would appear. The count must stay the same,
        // e.g. 1 before and 1 after.
        controller.pause().resume();
        assertTrue(told > 0);
        assertEquals(told, shadowOf(standin.app).getBroadcastIntents().stream().filter(i -> CALLER.equals(i.getPackage())).count());
    }
}
