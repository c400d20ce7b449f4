package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.data.LogoutForTicketNoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import account.logout.LogoutApi;
import account.userinfo.manager.AcUserInfoManager;

/**
 * The newer version's sign-out (identity/v1/authn/logout, as ApiLogoutStep sends it) against the stand-in: with the
 * ticket of a fresh password check this device's tokens of the account end, so its user info can no longer be fetched;
 * the account's sign-in on another device stays.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignOutTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    private String passwordTicket() {
        String process = standin.check();
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(process, "password", new LoginValidatePwdContent("secret1"));
        assertTrue(String.valueOf(valid.getError()), valid.isSuccess());
        return valid.getData().ticket;
    }

    @Test
    public void signingOutEndsTheAccountsTokens() {
        String process = standin.check();
        String accessToken = standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket)
                .getData().accountToken.getAccessToken();
        assertTrue(AcUserInfoManager.fetchUserInfo(accessToken, "usercenter", standin.source).isSuccess());
        String pad = standin.server.signInElsewhere(standin.server.account(NewerStandin.PHONE), "Pad");

        LogoutApi api = standin.helper.createService(LogoutApi.class);
        AcNetResponse<LogoutForTicketNoBean.Response, Object> unproven = standin.helper.executeSync(api.logoutForTicket(new AcLogoutRequest("no-such-ticket", "", "", "", true, 1)));
        assertFalse(unproven.isSuccess());
        AcNetResponse<LogoutForTicketNoBean.Response, Object> out = standin.helper.executeSync(api.logoutForTicket(new AcLogoutRequest(passwordTicket(), "", "", "", true, 1)));
        assertTrue(String.valueOf(out.getError()), out.isSuccess());

        AcNetResponse after = AcUserInfoManager.fetchUserInfo(accessToken, "usercenter", standin.source);
        assertFalse(after.isSuccess());
        // the expired-token interceptor finds no refresh for the ended tokens: the server's code, its message cleared
        assertEquals(3040, after.getCode());
        // the account's sign-in on another device stays
        assertTrue(standin.server.signedIn(pad));
    }
}
