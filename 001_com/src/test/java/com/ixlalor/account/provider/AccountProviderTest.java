package com.ixlalor.account.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.ixlalor.account.Contants;
import com.ixlalor.account.util.CheckSignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowContentProvider;

import java.util.HashMap;
import java.util.Map;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountProviderTest {

    /** The host's AccountManager with the system's per-app account visibility, which Robolectric's lacks. */
    @Implements(AccountManager.class)
    public static class ShadowVisibility extends ShadowAccountManager {
        /**
         * Keys join the account's string form with the package name, so each account and package
         * pair gets its own entry. A later set for the same pair overwrites the earlier value.
         */
        private final Map<String, Integer> visibility = new HashMap<>();

        @Implementation
        protected boolean setAccountVisibility(Account account, String packageName, int value) {
            // The call always reports success and checks nothing, which is enough to record what
            // the test asked for.
            visibility.put(account + packageName, value);
            return true;
        }

        @Implementation
        protected int getAccountVisibility(Account account, String packageName) {
            // A pair that was never set reads as VISIBILITY_UNDEFINED, as an unset pair does on a
            // device.
            return visibility.getOrDefault(account + packageName, AccountManager.VISIBILITY_UNDEFINED);
        }
    }

    /**
     * A new provider per call keeps one test's calling package from carrying over to another call.
     */
    private AccountProvider callFrom(String packageName) {
        AccountProvider provider = Robolectric.setupContentProvider(AccountProvider.class);
        ShadowContentProvider shadow = shadowOf(provider);
        shadow.setCallingPackage(packageName);
        return provider;
    }

    @Test
    public void answersNothingToACallerWhoseSignatureCannotBeRead() {
        // An account exists here, so the null answer comes from the caller: this package is never
        // installed, so no signature can be read for it.
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("alice", "com.ixlalor.account"), "pw", null);

        assertNull(callFrom("com.example.unknown").call("get_user_name", null, null));
    }

    @Test
    public void answersNothingWithoutASignedInAccount() {
        // The caller is the app's own package, but no account is added in this test, so the null
        // answer stands for "nobody signed in".
        assertNull(callFrom("com.ixlalor.account").call("get_user_name", null, null));
    }

    /** An app on the server's caller list, which the user let see the account, gets the signed-in account's name. */
    @Test
    @Config(shadows = ShadowVisibility.class)
    public void anAppOnTheCallerListGetsTheSignedInAccountsName() throws Exception {
        AccountServer server = new AccountServer().start(0);
        try {
            Contants.BASE_URL = server.baseUrl();
            PackageInfo caller = new PackageInfo();
            caller.packageName = "com.example.caller";
            caller.signatures = new Signature[] {new Signature("0a0b0c")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);
            // The MD5 is taken from the installed package with the same utility class, so the
            // server's caller list holds exactly the value computed from that package.
            server.addCaller(caller.packageName, "MD5", CheckSignUtils.getPackageSignatureMd5(RuntimeEnvironment.getApplication(), caller.packageName));
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            Account alice = new Account("alice", "com.ixlalor.account");
            Bundle profile = new Bundle();
            profile.putString("username", "Alice");
            // The name is stored as account user data under "username", which is where the answer
            // below is read from.
            accounts.addAccountExplicitly(alice, null, profile);
            // Without this step the ShadowVisibility map reports VISIBILITY_UNDEFINED for the
            // caller.
            accounts.setAccountVisibility(alice, caller.packageName, AccountManager.VISIBILITY_USER_MANAGED_VISIBLE);

            assertEquals("Alice", callFrom(caller.packageName).call("get_user_name", null, null).getString("username"));
        } finally {
            server.stop();
        }
    }

    /** An app on the caller list that is not a system app gets an empty token, and the account keeps it. */
    @Test
    @Config(shadows = ShadowVisibility.class)
    public void anAppNotAuthorizedForTheTokenLeavesItStored() throws Exception {
        AccountServer server = new AccountServer().start(0);
        try {
            Contants.BASE_URL = server.baseUrl();
            PackageInfo caller = new PackageInfo();
            caller.packageName = "com.example.caller";
            caller.signatures = new Signature[] {new Signature("0a0b0c")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);
            // Same caller-list entry as the test above, so the empty token below does not come
            // from the caller check.
            server.addCaller(caller.packageName, "MD5", CheckSignUtils.getPackageSignatureMd5(RuntimeEnvironment.getApplication(), caller.packageName));
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            Account alice = new Account("alice", "com.ixlalor.account");
            Bundle profile = new Bundle();
            profile.putString("oplustoken", "t0k3n");
            accounts.addAccountExplicitly(alice, null, profile);
            accounts.setAccountVisibility(alice, caller.packageName, AccountManager.VISIBILITY_USER_MANAGED_VISIBLE);

            // The answer is an empty string, not null, and the second assertion shows the token
            // stored on the account is left unchanged.
            assertEquals("", callFrom(caller.packageName).call("get_account_o_token", null, null).getString("oplustoken"));
            assertEquals("t0k3n", accounts.getUserData(alice, "oplustoken"));
        } finally {
            server.stop();
        }
    }
}
