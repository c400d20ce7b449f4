/*
 * Tests password sign-in against NewerStandin's server through the app's own client. The right
 * password gives a ticket that finish turns into a signed-in account with a primary token and
 * stored user info. A wrong password is refused with the server's message. setUp and tearDown give
 * each test its own server and databases.
 */
package com.platform.account.sign.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


/** The newer version's password sign-in against the stand-in, through the app's own client and token manager. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordSignInTest {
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
    public void theRightPasswordSignsTheAccountIn() {
        String process = standin.check();
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(process, "password", new LoginValidatePwdContent("secret1"));
        assertTrue(String.valueOf(valid.getError()), valid.isSuccess());
        // registered is true because NewerStandin added this number as an existing account with
        // this password.
        assertTrue(valid.getData().registered);
        AcNetResponse<AcTicket2TokenResponse, Object> signedIn = standin.finish(process, valid.getData().ticket);
        assertTrue(String.valueOf(signedIn.getError()), signedIn.isSuccess());
        // hasPrimaryToken returns an int, which must be above zero once the sign-in has stored a
        // primary token.
        assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
        AcUserInfo info = AcUserInfoDbManager.queryUserInfo(signedIn.getData().ssoid);
        assertEquals(NewerStandin.PHONE, info.getUserName());
        // The masked form keeps the first three and last four digits, so 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", info.getMaskedMobile());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(standin.check(), "password", new LoginValidatePwdContent("wrong"));
        assertFalse(valid.isSuccess());
        // Only the validate step runs here: no ticket is issued, so finish is never reached.
        assertEquals("wrong account or password", valid.getErrorMessage());
    }
}
