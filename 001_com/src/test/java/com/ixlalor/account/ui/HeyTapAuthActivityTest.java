package com.ixlalor.account.ui;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.util.AccountUtils;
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
public class HeyTapAuthActivityTest {
    private ActivityController<HeyTapAuthActivity> controller;
    private StandinSignIn standin;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
        AccountManager.get(standin.app).setUserData(standin.deviceAccount, "oplustoken", "heytap-token");
        // The country is saved so the second test can see it removed when the account turns out to
        // be unknown.
        AccountUtils.saveString(standin.app, "country", "DE");
    }

    @After
    public void tearDown() {
        standin.stop();
        // Each test builds its own controller, so it is null if a test failed before building one.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void anAppOfASignedInHeyTapUserGetsATokenOfItsAccount() throws Exception {
        Intent intent = new Intent(standin.app, HeyTapAuthActivity.class)
                .putExtra("extra_package_name", CALLER).putExtra("extra_request_from", "nearme_sdk");
        controller = Robolectric.buildActivity(HeyTapAuthActivity.class, intent).setup();
        HeyTapAuthActivity activity = controller.get();
        await(() -> standin.sentToCaller() != null);
        UserEntity sent = standin.sentToCaller();
        assertEquals(30001001, sent.getResult());
        assertEquals("someone", sent.getUsername());
        String deviceToken = AccountManager.get(standin.app).peekAuthToken(standin.deviceAccount, AccountUtils.ACCOUNT_TYPE);
        assertTrue(sent.getAuthToken() != null && !sent.getAuthToken().isEmpty());
        // The token sent must differ from the device account's own auth token, so the caller gets
        // a token for its own use.
        assertNotEquals(deviceToken, sent.getAuthToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountThatTheServerNoLongerKnowsIsSentToSignInAgain() throws Exception {
        AccountManager.get(standin.app).removeAccountExplicitly(standin.deviceAccount);
        AccountManager.get(standin.app).addAccountExplicitly(new Account("gone", AccountUtils.ACCOUNT_TYPE), null, null);
        Intent intent = new Intent(standin.app, HeyTapAuthActivity.class).putExtra("extra_package_name", CALLER);
        controller = Robolectric.buildActivity(HeyTapAuthActivity.class, intent).setup();
        HeyTapAuthActivity activity = controller.get();
        await(activity::isFinishing);
        assertEquals(AccountLoginEntrance.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null country shows the stored sign-in data was cleared before the user was sent to
        // sign in again.
        assertNull(AccountUtils.getStoredValue(standin.app, "country"));
        assertNull(standin.sentToCaller());
    }
}
