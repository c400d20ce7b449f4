/*
 * Calls TokenAuthReceiver.onReceive directly and inspects the broadcasts it sends. It expects none
 * for an unknown action or for the expected action when no token exists. Once an OP-type account
 * holds an auth token, it expects a single result broadcast carrying true.
 */
package com.platform.usercenter.op.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.op.utils.OPConstants;
import com.platform.usercenter.brand.AppBrandHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenAuthReceiverTest {
    /**
     * The expected action is produced by AppBrandHelper.decode when the class loads.
     */
    private static final String ACTION = AppBrandHelper.decode("kge&gfmxd}{&kdg}l&|gcmf&k`mkc");

    /**
     * getBroadcastIntents returns every broadcast sent through the application so far, not just
     * from this call, so the final count of 1 also proves the earlier calls sent nothing.
     */
    private List<Intent> receive(Application app, String action) {
        new TokenAuthReceiver().onReceive(app, new Intent(action));
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void answersTrueOnlyWhenTheAccountHasAToken() {
        Application app = ApplicationProvider.getApplicationContext();
        // No account exists yet, so the expected action gets no reply.
        assertTrue(receive(app, ACTION).isEmpty());

        AccountManager manager = AccountManager.get(app);
        Account account = new Account("user", OPConstants.ACCOUNT_TYPE);
        manager.addAccountExplicitly(account, null, null);
        // The token type given is the account type itself.
        manager.setAuthToken(account, OPConstants.ACCOUNT_TYPE, "token");

        // An unrelated action gets no reply even with a token present.
        assertTrue(receive(app, "other.action").isEmpty());
        List<Intent> sent = receive(app, ACTION);
        assertEquals(1, sent.size());
        assertEquals("com.ixlalor.account.token.result", sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra("result", false));
    }
}
