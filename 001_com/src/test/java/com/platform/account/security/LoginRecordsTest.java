/*
 * Signs one account in twice through NewerStandin's password flow, then reads the same server two
 * ways. Login records come through a Retrofit proxy of LoginSecurityApi, and online devices
 * through a raw OkHttp POST decoded with Gson. Both lists must hold two entries, one per sign-in.
 * The second sign-in's token authenticates both reads, and a made-up token must make the record
 * request fail.
 */
package com.platform.account.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.security.api.LoginSecurityApi;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The security centre's login records (api/device/list-login-record, LoginSecurityApi) and online devices
 * (uc/v1/online-device/list, as UserLoginSecurityApi sends it) from the stand-in, after two sign-ins of one account.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRecordsTest {
    /**
     * Created before each test and stopped after it, so no test reuses another's server.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Runs the three calls of one sign-in. check opens a process, validate with the password
     * yields a ticket, and finish trades that ticket for tokens; calling it twice signs the same
     * account in twice.
     */
    private AcTicket2TokenResponse signIn() {
        String process = standin.check();
        return standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket).getData();
    }

    @Test
    public void bothSignInsAreListedAndOnline() throws Exception {
        signIn();
        // Only the second sign-in's tokens are used; it takes the first value of
        // secondaryTokenMap, so that map must hold at least one entry.
        String appToken = signIn().secondaryTokenMap.values().iterator().next();

        // A plain Retrofit with only the Gson converter, built on the server's base URL.
        LoginSecurityApi api = new Retrofit.Builder().baseUrl(standin.server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(LoginSecurityApi.class);
        AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> records = api.getLoginRecodeList(new ManageLoginInfoBean.Request(appToken)).execute().body();
        assertTrue(records.success);
        List<LoginRecordEntity> list = records.data.loginRecords;
        assertEquals(2, list.size());
        // Records are expected newest first: the first entry's loginTime is at least the second's.
        assertTrue(list.get(0).loginTime >= list.get(1).loginTime);
        assertEquals("LOGIN", list.get(0).loginMode);
        // The assertion reads body().success, so the server must answer a rejected token with a
        // body whose success is false.
        assertFalse(api.getLoginRecodeList(new ManageLoginInfoBean.Request("not-a-token")).execute().body().success);

        // The request is built by hand as the JSON of UserBasicInfoParam, using OkHttp 3's
        // RequestBody.create(MediaType, String) argument order.
        String body = new OkHttpClient().newCall(new Request.Builder().url(standin.server.baseUrl() + "uc/v1/online-device/list")
                .post(RequestBody.create(MediaType.get("application/json"), new Gson().toJson(new UserBasicInfoParam(appToken)))).build())
                .execute().body().string();
        // The anonymous TypeToken subclass keeps the generic CoreResponse<OnlineBean> type for
        // Gson to decode into.
        CoreResponse<OnlineBean> online = new Gson().fromJson(body, new TypeToken<CoreResponse<OnlineBean>>() { }.getType());
        assertTrue(online.isSuccess());
        List<OnlineBean.OnlineDevicesResult> devices = online.getData().getOnlineDeviceList();
        assertEquals(2, devices.size());
        // The current device must come first in the list and the other sign-in second.
        assertTrue(devices.get(0).isLocalDevice());
        assertFalse(devices.get(1).isLocalDevice());
    }
}
