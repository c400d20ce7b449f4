/*
 * Checks the password screen that follows the merge screen, with the same setup order as the merge
 * test: an authorization for CALLER and a wait for the OnePlusH account result, then the screen
 * built with the account name. A small submit helper types a password and presses next. One test
 * sends "secret1" and expects the screen to finish with a result, the account name and a non-empty
 * token sent to the caller. The other sends "wrong1" and expects an error under the field, an open
 * screen and nothing sent.
 */
package com.ixlalor.account.oneplush;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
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

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnePlusHPasswordActivityTest {
    private StandinSignIn standin;
    private ActivityController<OnePlusHPasswordActivity> controller;
    private OnePlusHPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
        // the authorization that names the account to merge, as the merge screens ask it before this screen
        AccountConfigManager.getInstance().setPackageName(CALLER);
        AccountApiClient client = AccountApiClient.getInstance(standin.app);
        client.requestAuthorization(CALLER, true, (ResultListener) (code, message) -> { });
        await(() -> client.getOnePlusHAccountResult() != null);
        Intent intent = new Intent(standin.app, OnePlusHPasswordActivity.class).putExtra("extra_oneplush_account_name", "someone");
        controller = Robolectric.buildActivity(OnePlusHPasswordActivity.class, intent).setup();
        activity = controller.get();
        // Broadcasts recorded during authorization and screen setup are dropped here, so any
        // recorded from now on come from the test's own actions.
        shadowOf(standin.app).clearBroadcastIntents();
    }

    @After
    public void tearDown() {
        controller.close(); // its keyboard watcher must not run after the test
        standin.stop();
    }

    /**
     * Typing and clicking only start the check; the result arrives later, so each caller waits on
     * a condition after calling this.
     */
    private void submit(String password) {
        ((TextView) activity.findViewById(R.id.account_enter_password_edit)).setText(password);
        activity.findViewById(R.id.account_next_step_bt).performClick();
    }

    @Test
    public void thePasswordOfTheAccountToMergeGivesTheAppItsToken() throws Exception {
        // The subtitle ending in "someone" shows that the name from the intent extra reached the
        // header.
        assertTrue(((TextView) activity.findViewById(R.id.account_header_sub_title)).getText().toString().endsWith("someone"));
        submit("secret1");
        await(activity::isFinishing);
        UserEntity sent = standin.sentToCaller();
        // The same result value is expected when HeyTapAuthActivity answers a caller successfully.
        assertEquals(30001001, sent.getResult());
        assertEquals("someone", sent.getUsername());
        assertTrue(sent.getAuthToken() != null && !sent.getAuthToken().isEmpty());
    }

    @Test
    public void aWrongPasswordIsShownUnderTheField() throws Exception {
        TextInputLayout input = activity.findViewById(R.id.account_enter_password_input);
        submit("wrong1");
        // The error is set after the password is checked, not within the click, so the test waits
        // for it before comparing its text.
        await(() -> input.getError() != null);
        assertEquals(activity.getString(R.string.account_login_third_error_hint), String.valueOf(input.getError()));
        // A wrong password keeps the screen open and sends nothing to the caller; those two checks
        // keep the failure path apart from the success path above.
        assertFalse(activity.isFinishing());
        assertNull(standin.sentToCaller());
    }
}
