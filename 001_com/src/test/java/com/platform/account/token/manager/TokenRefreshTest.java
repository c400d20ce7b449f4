/*
 * Each test signs in through NewerStandin in setUp and stops it in tearDown. The first marks the
 * signed-in access token as expired on the server, then checks that a user-info request still
 * succeeds, that the login survives, and that the stored access token has changed and works. The
 * second signs out twice and then runs restore on a worker thread, checking that it does not
 * answer -321053.
 */
package com.platform.account.token.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import account.userinfo.manager.AcUserInfoManager;

/**
 * The newer client's token interceptors against the stand-in: a call whose access token has expired (3040) gets the
 * tokens refreshed (authorization/v1/token/refresh) and is sent again, so the account stays signed in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TokenRefreshTest {
    private NewerStandin standin;
    /**
     * The sign-in's token response, kept for its access token and ssoid.
     */
    private AcTicket2TokenResponse signedIn;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        signedIn = standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket).getData();
        AcTokenManager.getInstance().hasPrimaryToken();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallGoesThrough() {
        String expired = signedIn.accountToken.getAccessToken();
        // From here on the server refuses this token, so the request below can succeed only if a
        // new token is obtained and the call is sent again.
        standin.server.expireToken(expired);

        AcNetResponse info = AcUserInfoManager.requestUserInfo("usercenter", standin.source);
        // The error goes into the failure message, so a failed refresh shows why.
        assertTrue(String.valueOf(info.getError()), info.isSuccess());
        assertTrue(AcTokenManager.getInstance().isLogin());
        String fresh = AcTokenManager.getInstance().getAccountToken().getAccessToken();
        assertNotEquals(expired, fresh);
        // The fresh token is accepted on its own, and the stored user info names the signed-in
        // phone account.
        assertTrue(AcUserInfoManager.fetchUserInfo(fresh, "usercenter", standin.source).isSuccess());
        assertEquals(NewerStandin.PHONE, AcUserInfoDbManager.queryUserInfo(signedIn.ssoid).getAccountName());
    }

    @Test
    public void aSecondSignOutLeavesTheRestoreOfTheBackupOpen() throws Exception {
        AcTokenManager tokens = AcTokenManager.getInstance();
        assertTrue(tokens.deleteOnLogout(standin.source, "test").isSuccess());
        // The first sign-out succeeds; the second, with nothing left to sign out, answers -319003.
        assertEquals(-319003, tokens.deleteOnLogout(standin.source, "test").getCode());
        // the restore waits on the main thread's answers, so it runs off it, as RestoreTokenTask runs it
        AcNetResponse<?, ?>[] restored = new AcNetResponse[1];
        // The one-slot array lets the lambda hand its result out of the thread; await polls until
        // the slot is filled.
        new Thread(() -> restored[0] = tokens.restore(standin.source)).start();
        assertTrue(OlderSignedIn.await(() -> restored[0] != null));
        // Only -321053 is ruled out; any other answer, success or not, passes.
        assertNotEquals(-321053, restored[0].getCode());
    }
}
