/*
 * Sends the two OP account broadcasts to this app's own package, so the manifest picks the
 * receiver, and then checks the AccountManager. A modify broadcast stores a new user name, and a
 * logout broadcast removes the account. Each test starts from one OP-type account named someone,
 * added in setUp.
 */
package com.platform.usercenter.op.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.op.utils.OPConstants;
import com.platform.usercenter.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The OP side's broadcasts, as the manifest delivers them: a change of the account's details, and the sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OPHeyTapReceiverTest {
    private Application app;
    private AccountManager manager;
    private Account account;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Given this test's application before any broadcast is delivered.
        AppContextHolder.init(app);
        manager = AccountManager.get(app);
        account = new Account("someone", OPConstants.ACCOUNT_TYPE);
        manager.addAccountExplicitly(account, null, null);
    }

    /**
     * setPackage keeps delivery to this app's receivers; idling the main looper runs the receiver
     * before the caller asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewNameIsKeptOnTheAccount() {
        // business_type names the detail that changed; for userName the new value is expected
        // under the "username" user-data key.
        broadcast(new Intent("com.heytap.usercenter.adapter.op.account_modify")
                .putExtra("business_type", "userName").putExtra("new_value", "newname"));
        assertEquals("newname", manager.getUserData(account, "username"));
    }

    @Test
    public void theSignOutRemovesTheAccount() {
        // No extras are needed; afterwards no OP-type account may remain.
        broadcast(new Intent("com.heytap.usercenter.adapter.op.account_logout"));
        assertEquals(0, manager.getAccountsByType(OPConstants.ACCOUNT_TYPE).length);
    }
}
