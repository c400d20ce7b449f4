/*
 * Runs the account calls of the remote data sources against the OlderStandin server over Retrofit.
 * The tests cover a sign-in refusal, the register check, sign-in by SMS code, the profile query, a
 * name change and a password change. Before each test, setUp creates an OlderStandin and starts
 * its app, and tearDown stops it afterwards. Each call's result is resolved by OlderStandin.await
 * into a CoreResponse, whose success flag, code and data the tests check.
 */
package com.platform.usercenter.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import retrofit2.Retrofit;

/**
 * The older version's account calls through its remote data sources, against the account server stand-in: the
 * refusals of its sign-ins, the code sign-in, the account's info, name and
 * password changes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderAccountCallsTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnUnknownAccountIsNotRegistered() throws Exception {
        // A wrong password for the known mail fails with code 3008, the same code a wrong old
        // password gets in the password test.
        CoreResponse<UserInfo> answer = OlderStandin.signIn(OlderStandin.MAIL, "wrong");
        assertFalse(answer.isSuccess());
        assertEquals(3008, answer.getCode());
        CoreResponse<CheckRegisterBean.RegisterStatus> status = OlderStandin.await(
                new RemoteVerifyInfoDataSource(OlderStandin.retrofit().create(VerifyApi.class))
                        .checkRegisterStatus("nobody@example.com", "", ""));
        // An unknown mail still yields a response carrying data, and its registered flag is false.
        assertFalse(status.data.isRegistered());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsInOnce() throws Exception {
        Retrofit retrofit = OlderStandin.retrofit();
        RemoteLoginDataSource login = new RemoteLoginDataSource(retrofit.create(LoginApi.class));
        CoreResponse<CheckRegisterBean.RegisterStatus> status = OlderStandin.await(
                new RemoteVerifyInfoDataSource(retrofit.create(VerifyApi.class)).checkRegisterStatus("13800138000", "+86", ""));
        CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> sent = OlderStandin.await(
                login.sendVerifyCode4Login(status.data.getNextProcessToken(), "SMS", null));
        // The server keeps the last code it sent to each number, so the test can check the code's
        // length and then use the code.
        String code = standin.server.lastCode("13800138000");
        assertEquals(code.length(), sent.data.getCodeLength());

        CoreResponse<UserInfo> wrong = OlderStandin.await(
                login.verifyLoginValidateCode(sent.data.getNextProcessToken(), "000000".equals(code) ? "111111" : "000000", "", "", null));
        assertFalse(wrong.isSuccess());
        CoreResponse<UserInfo> answer = OlderStandin.await(
                login.verifyLoginValidateCode(sent.data.getNextProcessToken(), code, "", "", null));
        // A correct code returns a primary token that the server counts as signed in.
        assertTrue(standin.server.signedIn(answer.data.primaryToken));
        // the code and its sign-in process are used up
        assertFalse(OlderStandin.await(
                login.verifyLoginValidateCode(sent.data.getNextProcessToken(), code, "", "", null)).isSuccess());
    }

    @Test
    public void theSignedInAccountGetsItsProfileAndAStrangerDoesNot() throws Exception {
        // Signing in with the known mail and password yields the primary token that the profile
        // call takes.
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        RemoteUserSettingDataSource source = new RemoteUserSettingDataSource(OlderStandin.retrofit().create(UserGuideApi.class));
        CoreResponse<UserProfileInfo> info = OlderStandin.await(source.queryUserProfileInfo(token, "", "", ""));
        assertEquals(standin.account.openId, info.data.getSsoid());
        assertEquals("someone", info.data.getUserName());
        // The expected masks keep the first three and last four digits of the mobile, and the
        // first character and domain of the mail.
        assertEquals("138****8000", info.data.getMaskedMobile());
        assertEquals("s***@example.com", info.data.getMaskedEmail());
        // An unknown token gets a failed response instead of a profile.
        assertFalse(OlderStandin.await(source.queryUserProfileInfo("not-a-token", "", "", "")).isSuccess());
    }

    @Test
    public void theNameChangesUnlessAnotherAccountHasIt() throws Exception {
        // A second account named "taken" makes the first rename collide with an existing name.
        standin.server.addAccount("taken", null, "taken@example.com", "secret9");
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        RemoteSettingUserInfoDataSource source = new RemoteSettingUserInfoDataSource(OlderStandin.retrofit().create(SettingUserInfoApi.class));
        // Renaming to a name another account holds fails, while the next call with a free name
        // succeeds and the profile query then reads the new name back.
        assertFalse(OlderStandin.await(source.updateUserNickNameFromServer("someone", "taken", token)).isSuccess());
        CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult> changed =
                OlderStandin.await(source.updateUserNickNameFromServer("someone", "Lin Mei", token));
        assertEquals("Lin Mei", changed.data.getAccountName());
        assertEquals("Lin Mei", OlderStandin.await(new RemoteUserSettingDataSource(OlderStandin.retrofit().create(UserGuideApi.class))
                .queryUserProfileInfo(token, "", "", "")).data.getUserName());
    }

    @Test
    public void theOldPasswordChangesItAndTheNewOneSignsIn() throws Exception {
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        RemoteSettingUserInfoDataSource source = new RemoteSettingUserInfoDataSource(OlderStandin.retrofit().create(SettingUserInfoApi.class));
        // A wrong old password is refused with code 3008 and leaves the password unchanged, so the
        // next call with the right one still succeeds.
        CoreResponse<String> refused = OlderStandin.await(source.updateUserLoginPasswordByOldPwd(token, "wrong", "secret2", ""));
        assertEquals(3008, refused.getCode());
        assertTrue(OlderStandin.await(source.updateUserLoginPasswordByOldPwd(token, OlderStandin.PASSWORD, "secret2", "")).isSuccess());
        // After the change, signing in with the old password fails and signing in with the new one
        // succeeds.
        assertFalse(OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).isSuccess());
        assertTrue(OlderStandin.signIn(OlderStandin.MAIL, "secret2").isSuccess());
    }
}
