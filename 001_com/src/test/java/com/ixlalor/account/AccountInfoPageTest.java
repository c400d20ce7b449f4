package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoPageTest {

    @Test
    public void showsTheSignedInAccount() {
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("alice", "com.ixlalor.account"), "pw", null);
        AccountInfoPage page = Robolectric.buildActivity(AccountInfoPage.class).setup().get();
        assertEquals("alice", ((TextView) page.findViewById(R.id.account_info_name)).getText().toString());
    }

    @Test
    public void closesWhenNoAccountIsSignedIn() {
        AccountInfoPage page = Robolectric.buildActivity(AccountInfoPage.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
