/*
 * Test of verification-code sign-in against NewerStandin's server, through the app's Retrofit
 * helper and AcTokenManager. check gives a process token, sendVerificationCode asks for an SMS
 * code, a wrong code is refused, the right code yields a ticket, and finish signs the account in.
 * Each test gets a fresh NewerStandin in setUp, which is stopped in tearDown.
 */
package com.platform.account.sign.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


/** The newer version's verification-code sign-in against the stand-in, through the app's own client and token manager. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CodeSignInTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheAccountIn() {
        String process = standin.check();
        AcNetResponse<SendValidCodeData, Object> sent = standin.helper.executeSync(standin.service().sendVerificationCode(new SendValidCodeBean(process, "SMS")));
        assertTrue(String.valueOf(sent.getError()), sent.isSuccess());
        // The server keeps the code it sent for the number, and that is how the test learns it.
        String code = standin.server.lastCode(NewerStandin.PHONE);
        // The codeLength in the reply must equal the length of the code that was actually sent.
        assertEquals(code.length(), sent.getData().codeLength);
        // The wrong code always differs from the sent one: 000000 is tried, unless that is the
        // sent code, in which case 111111 is used.
        assertFalse(standin.validate(process, "verificationCode", new LoginRegisterValidateCodeContent("000000".equals(code) ? "111111" : "000000")).isSuccess());
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(process, "verificationCode", new LoginRegisterValidateCodeContent(code));
        assertTrue(String.valueOf(valid.getError()), valid.isSuccess());
        AcNetResponse<AcTicket2TokenResponse, Object> signedIn = standin.finish(process, valid.getData().ticket);
        assertTrue(String.valueOf(signedIn.getError()), signedIn.isSuccess());
        // The signed-in user's name is stored in the user-info table under the ssoid from the
        // token reply.
        assertEquals(NewerStandin.PHONE, AcUserInfoDbManager.queryUserInfo(signedIn.getData().ssoid).getUserName());
    }
}
