/*
 * Signs in through NewerStandin before each test and stops it after. One test fetches user info
 * with the sign-in's access token, checks the stored row for ssoid, phone account name and masked
 * mobile, then checks that a bogus token fails. The other builds a Retrofit UserGuideApi on the
 * server's base URL and checks the profile returned for one app token, and failure for a bogus
 * one.
 */
package com.platform.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.UserGuideInfoParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import account.userinfo.manager.AcUserInfoManager;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account's user info from the stand-in: uc/v1/user-info/query-detail (AcUserInfoManager, with the access token
 * of a sign-in) and api/account/user-info (UserGuideApi, with one of the sign-in's app tokens).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoTest {
    private NewerStandin standin;
    /**
     * The sign-in's token response; its access token, app tokens and ssoid feed both tests.
     */
    private AcTicket2TokenResponse signedIn;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        signedIn = standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket).getData();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theSignedInAccountsInfoIsFetchedAndKept() {
        // A successful fetch also stores the info, which is read back just below by ssoid.
        assertTrue(AcUserInfoManager.fetchUserInfo(signedIn.accountToken.getAccessToken(), "usercenter", standin.source).isSuccess());
        AcUserInfo info = AcUserInfoDbManager.queryUserInfo(signedIn.ssoid);
        assertEquals(signedIn.ssoid, info.getSsoid());
        assertEquals(NewerStandin.PHONE, info.getAccountName());
        // The mobile is stored masked, with four digits hidden between the first three and the
        // last four.
        assertEquals("138****8000", info.getMaskedMobile());
        assertFalse(AcUserInfoManager.fetchUserInfo("not-a-token", "usercenter", standin.source).isSuccess());
    }

    @Test
    public void theProfileAnswersTheAppsToken() throws Exception {
        // Built directly on the server's base URL with only a Gson converter, and no interceptors
        // are added.
        UserGuideApi api = new Retrofit.Builder().baseUrl(standin.server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(UserGuideApi.class);
        // Takes whichever app token the map yields first; any of the sign-in's app tokens is
        // expected to work.
        String appToken = signedIn.secondaryTokenMap.values().iterator().next();
        CoreResponse<UserProfileInfo> profile = api.syncQueryUserInfo("com.example.notes", "1", "", new UserGuideInfoParam(appToken)).execute().body();
        assertTrue(profile.isSuccess());
        assertEquals(NewerStandin.PHONE, profile.getData().getUserName());
        assertEquals(signedIn.ssoid, profile.getData().getSsoid());
        // body() is read directly, so an unknown token is expected to return a normal response
        // whose body reports failure.
        assertFalse(api.syncQueryUserInfo("com.example.notes", "1", "", new UserGuideInfoParam("not-a-token")).execute().body().isSuccess());
    }
}
