package com.ixlalor.account.provider;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class AccountProviderTest {

    private AccountProvider callFrom(String packageName) {
        AccountProvider provider = Robolectric.setupContentProvider(AccountProvider.class);
        ShadowContentProvider shadow = shadowOf(provider);
        shadow.setCallingPackage(packageName);
        return provider;
    }

    @Test
    public void answersNothingToACallerWhoseSignatureCannotBeRead() {
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("alice", "com.ixlalor.account"), "pw", null);

        assertNull(callFrom("com.example.unknown").call("get_user_name", null, null));
    }

    @Test
    public void answersNothingWithoutASignedInAccount() {
        assertNull(callFrom("com.ixlalor.account").call("get_user_name", null, null));
    }
}
