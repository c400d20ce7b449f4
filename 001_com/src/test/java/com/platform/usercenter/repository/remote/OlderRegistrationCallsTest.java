/*
 * Drives the older registration and account calls through RemoteRegisterDataSource,
 * RemoteVerifyInfoDataSource and RemoteLoginDataSource against the AccountServer that OlderStandin
 * starts afresh for each test. Each call hands back LiveData, which OlderStandin.await observes
 * until the first answer arrives. Each step's process token comes from the previous step's result
 * and goes into the next call. Outcomes are checked on the server (lastCode, signedIn) and by
 * signing in again through OlderStandin.signIn, not only by reading the reply.
 */
package com.platform.usercenter.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import retrofit2.Retrofit;

/**
 * The older version's registration (check-register, the register code, then the password page's register-and-login),
 * the password-free account's set-password and the re-login by ssoid, against the account server stand-in, through
 * the remote data sources the screens' repositories call, with the screens' arguments.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderRegistrationCallsTest {
    /**
     * A number other than the one OlderStandin gives its account, so registration starts from an
     * unused phone.
     */
    private static final String NEW_PHONE = "13900139000";
    private OlderStandin standin;
    private RemoteRegisterDataSource register;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        OlderStandin.initApp();
        // Built after the OlderStandin constructor has set uc.server.url, because retrofit() takes
        // its base URL from UrlBuilder.getBaseUrl(). initApp runs before any request so the
        // request beans can read the app context.
        register = new RemoteRegisterDataSource(OlderStandin.retrofit().create(RegisterApi.class));
    }

    @After
    public void tearDown() {
        // Clears uc.server.url and stops the server, so the next test starts with a new server
        // that holds only the one added account.
        standin.stop();
    }

    /** check-register and send-register-validate-code for a new phone number: the process token the code goes with. */
    private String sendCode() throws InterruptedException {
        Retrofit retrofit = OlderStandin.retrofit();
        String processToken = OlderStandin.await(new RemoteVerifyInfoDataSource(retrofit.create(VerifyApi.class))
                .checkRegisterStatus(NEW_PHONE, "+86", "")).data.getNextProcessToken();
        CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> sent =
                OlderStandin.await(register.sendRegisterVerifyCode(processToken, "SMS"));
        // The code length in the reply must equal the length of the code the server recorded for
        // the phone, for example 6 for a six-digit code.
        assertEquals(standin.server.lastCode(NEW_PHONE).length(), sent.data.getCodeLength());
        // The send step's result carries a new process token, and the verify call is given that
        // token rather than the check-register one.
        return sent.data.getNextProcessToken();
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndPasswordAndIsSignedIn() throws Exception {
        String processToken = sendCode();
        // Verifies with the code the server last sent to the phone, read straight from the server.
        CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> verified = OlderStandin.await(
                register.verifyRegisterVerifyCode(processToken, standin.server.lastCode(NEW_PHONE), null));
        // the password page (AccountSetPdBirthdayFragment) registers and signs in with idauth COMMON_REGISTER_AUTH
        CoreResponse<FreePwdResponse> registered = OlderStandin.await(register.registerAndLoginForBirthday("A", "FULL_SCREEN",
                "CN", verified.data.getNextProcessToken(), true, "secret7", "2000-01-01", null, "", null));
        // The primary token from registration must already be signed in on the server, so no
        // separate login call is needed.
        assertTrue(standin.server.signedIn(registered.data.loginResp.primaryToken));
        // No set-password page is requested, since the password came with the registration.
        assertFalse(registered.data.setPwdPageConfig.showSetPwdPage);
        // Signing in by phone and password through the normal flow shows the account was stored
        // with that password.
        assertTrue(OlderStandin.signIn(NEW_PHONE, "secret7").isSuccess());
    }

    @Test
    public void aWrongRegisterCodeIsRefused() throws Exception {
        String processToken = sendCode();
        // Picks a code that differs from the real one: if the server sent 000000, 111111 is used,
        // and any other code gets 000000.
        String wrong = "000000".equals(standin.server.lastCode(NEW_PHONE)) ? "111111" : "000000";
        assertFalse(OlderStandin.await(register.verifyRegisterVerifyCode(processToken, wrong, null)).isSuccess());
        // The send step's token never passed a verified code, so registering with it is refused
        // with code 1114001.
        assertEquals(1114001, OlderStandin.await(register.registerAndLoginForBirthday("A", "FULL_SCREEN",
                "CN", processToken, true, "secret7", "2000-01-01", null, "", null)).getCode());
    }

    @Test
    public void setPasswordChangesTheSignedInAccountsPassword() throws Exception {
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        // setPwd answers with a boolean, and true means the change went through.
        assertTrue(OlderStandin.await(register.setPwd(token, "secret8")).data);
        assertTrue(OlderStandin.signIn(OlderStandin.MAIL, "secret8").isSuccess());
    }

    @Test
    public void reLoginBySsoidTakesTheAccountsPasswordOnly() throws Exception {
        RemoteLoginDataSource login = new RemoteLoginDataSource(OlderStandin.retrofit().create(LoginApi.class));
        // Re-login goes by the account's openId instead of a process token, and a wrong password
        // gets code 3008.
        CoreResponse<UserInfo> refused = OlderStandin.await(login.validatePasswordAndLogin(standin.account.openId, "wrong", ""));
        assertEquals(3008, refused.getCode());
        CoreResponse<UserInfo> again = OlderStandin.await(login.validatePasswordAndLogin(standin.account.openId, OlderStandin.PASSWORD, ""));
        assertTrue(standin.server.signedIn(again.data.primaryToken));
    }
}
