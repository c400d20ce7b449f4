/*
 * Tests AccountAgent against an account placed in Robolectric's AccountManager, from which login
 * state, token, account entity and sign-in account are read. With a token the account counts as
 * signed in, and its stored openId, username and country show up in the answers. Without a token
 * it does not, and the getters answer null or a not-signed-in result. setUp registers an
 * AccountAgentWrapper with the agent before each test.
 */
package com.heytap.usercenter.accountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountAgentTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AccountAgent.register(context, new AccountAgentWrapper());
    }

    /**
     * Adds one account with openId, username and country in its user data and sets its auth token
     * for the same account type; a null token leaves the account without one.
     */
    private void storeAccount(String token) {
        AccountManager am = AccountManager.get(context);
        Account account = new Account("13800000000", "com.ixlalor.account");
        Bundle data = new Bundle();
        data.putString("openId", "100200");
        data.putString("username", "Ann");
        data.putString("country", "CN");
        am.addAccountExplicitly(account, "", data);
        am.setAuthToken(account, "com.ixlalor.account", token);
    }

    @Test
    public void signedInAccountIsAnsweredFromTheAccountStore() {
        storeAccount("TOKEN_abc");

        // An empty second argument is passed to every agent call.
        assertTrue(AccountAgent.isLogin(context, ""));
        assertEquals("TOKEN_abc", AccountAgent.getToken(context, ""));
        AccountEntity entity = AccountAgent.getAccountEntity(context, "");
        assertEquals("13800000000", entity.accountName);
        // The entity's ssoid comes from the openId user data, not from the account name.
        assertEquals("100200", entity.ssoid);

        final List<String> calls = new ArrayList<>();
        final SignInAccount[] answer = new SignInAccount[1];
        // The callback runs synchronously here: start and finish arrive before the call returns,
        // and loading is never reported.
        AccountAgent.reqSignInAccount(context, "", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {
                calls.add("start");
            }

            @Override
            public void onReqLoading() {
                calls.add("loading");
            }

            @Override
            public void onReqFinish(SignInAccount account) {
                calls.add("finish");
                answer[0] = account;
            }
        });
        assertEquals("[start, finish]", calls.toString());
        assertTrue(answer[0].isLogin);
        // A signed-in answer carries result code "1000" and user info built from the username and
        // country data.
        assertEquals("1000", answer[0].resultCode);
        assertEquals("Ann", answer[0].userInfo.userName);
        assertEquals("CN", answer[0].userInfo.country);
    }

    @Test
    public void accountWithoutTokenIsNotSignedIn() {
        // The same account, now stored without a token.
        storeAccount(null);

        assertFalse(AccountAgent.isLogin(context, ""));
        // Without a token the entity is null, not an entity with empty fields.
        assertNull(AccountAgent.getAccountEntity(context, ""));
        final SignInAccount[] answer = new SignInAccount[1];
        AccountAgent.getSignInAccount(context, "", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {
            }

            @Override
            public void onReqLoading() {
            }

            @Override
            public void onReqFinish(SignInAccount account) {
                answer[0] = account;
            }
        });
        // The sign-in answer still arrives, marked not signed in, with code "1001" and no user
        // info.
        assertFalse(answer[0].isLogin);
        assertEquals("1001", answer[0].resultCode);
        assertNull(answer[0].userInfo);
    }
}
