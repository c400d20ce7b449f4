/*
 * Runs RemoteThirdDataSource's bind and list calls against a server that a fresh OlderStandin
 * starts for each test, so an account added in one test never reaches the next. Each remote call's
 * result is taken with OlderStandin.await before it is asserted. A second account is refused the
 * Google user already bound. The unbind goes straight through ThirdApiService rather than the data
 * source.
 */
package com.platform.usercenter.third.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * The older version's third-party account list against the stand-in: a Google account bound (as the older account
 * list's bind sends it), listed as bound, then unbound (as the list's unbind sends it) and listed as unbound.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderThirdBindTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        // A new server is built for every test, before initApp, and is stopped in tearDown.
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Scans the bound-account list for the google row and returns its bind flag, or null when
     * there is no such row; a null makes assertTrue or assertFalse fail while unboxing.
     */
    private static Boolean googleBound(RemoteThirdDataSource source, String token) throws InterruptedException {
        CoreResponse<List<ListBindedInfoBean.Response>> list = OlderStandin.await(source.queryThirdBindInfo(token));
        for (ListBindedInfoBean.Response row : list.data) {
            if ("google".equals(row.type)) {
                return row.bind;
            }
        }
        return null;
    }

    @Test
    public void aGoogleAccountBindsIsListedAndUnbinds() throws Exception {
        // The standard account's token signs every call of this test except the second bind.
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        ThirdApiService api = OlderStandin.retrofit().create(ThirdApiService.class);
        RemoteThirdDataSource source = new RemoteThirdDataSource(api);
        assertFalse(googleBound(source, token));

        CoreResponse<BindBean.Response> bound = OlderStandin.await(source.bind(token, "google-token", "google", "google-user-1", "false"));
        assertTrue(bound.isSuccess());
        assertTrue(googleBound(source, token));
        // the same Google account can't be bound to another account
        standin.server.addAccount("other", null, "other@example.com", "secret2");
        String other = OlderStandin.signIn("other@example.com", "secret2").data.primaryToken;
        // The same provider user id, google-user-1, sent from another account is refused with
        // 1111012.
        assertEquals(1111012, OlderStandin.await(source.bind(other, "google-token", "google", "google-user-1", "false")).getCode());

        // The unbind bypasses the data source, and the API call's ApiResponse holds the server's
        // reply in body.
        ApiResponse<CoreResponseAndError<String, String>> unbound = OlderStandin.await(api.unbind(new AccountListUnBindParam(token, "google")));
        assertTrue(unbound.body.isSuccess());
        assertFalse(googleBound(source, token));
    }
}
