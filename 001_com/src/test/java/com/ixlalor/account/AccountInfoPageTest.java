package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoPageTest {

    @Test
    public void showsTheSignedInAccount() {
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("alice", "com.ixlalor.account"), "pw", null);
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            assertEquals("alice", ((TextView) page.findViewById(R.id.account_info_name)).getText().toString());
        }
    }

    @Test
    public void closesWhenNoAccountIsSignedIn() {
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            assertTrue(page.isFinishing());
        }
    }
}
