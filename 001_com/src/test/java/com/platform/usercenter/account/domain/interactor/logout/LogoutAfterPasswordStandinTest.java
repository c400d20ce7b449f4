/*
 * Runs the two-step sign-out against the server that OlderStandin starts: LogoutVerifyPwdProtocol
 * checks the password and returns a ticket, and LogoutAfterVerifyPwdProtocol spends that ticket.
 * One server is shared by the whole class, started before the first test and stopped after the
 * last, while the app is set up again before each test. The send helper turns the asynchronous
 * callback into a return value by polling while draining the main looper. The second test calls
 * verifySign directly on a prepared response, with no network.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The sign-out that asks for the password first (op 3000002, then op 3000003 with its ticket), as the sign-out
 * dialog sends it when the phone finder is on, against the account server stand-in; both answers pass the
 * protocols' signature checks.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutAfterPasswordStandinTest {
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        standin = new OlderStandin();
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    @Before
    public void setUp() {
        OlderStandin.initApp();
    }

    /**
     * Returns the CommonResponse from onSuccess, the Integer error code from onFail, or null if
     * neither arrives in time; the one-element array lets the callback store a result that the
     * loop below reads.
     */
    private static Object send(BaseProtocol protocol, ProtoParam param) throws InterruptedException {
        Object[] result = new Object[1];
        protocol.sendRequestByJson(1, param, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }

            @Override
            public void onFail(int errorCode) {
                result[0] = errorCode;
            }
        });
        // Up to 200 rounds of 25 ms (about five seconds); each round idles the main looper so
        // callbacks posted to the main thread run, and the loop stops as soon as either callback
        // has stored a value.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theRightPasswordGivesATicketThatSignsOutOnce() throws Exception {
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        // The cast relies on the wrong password arriving through onSuccess as a CommonResponse
        // that carries code 3008, not through onFail as an Integer.
        CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> wrong = (CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>)
                send(new LogoutVerifyPwdProtocol(), new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(token, "wrong"));
        assertEquals(3008, wrong.getCode());
        CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> checked = (CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>)
                send(new LogoutVerifyPwdProtocol(), new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(token, OlderStandin.PASSWORD));
        assertTrue("the answer's sign checks out", checked.isSuccess());
        // Checking the password alone leaves the token signed in; only the second step signs out.
        assertTrue(standin.server.signedIn(token));

        LogoutAfterVerifyPwdProtocol logout = new LogoutAfterVerifyPwdProtocol();
        // The test sets userToken to an arbitrary name, and the sign-out still ends the token the
        // ticket was issued for, as the next assertions show.
        logout.userToken = "someone";
        CommonResponse<?> out = (CommonResponse<?>) send(logout, new LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam(checked.data.ticketNo));
        assertTrue(out.isSuccess());
        assertFalse(standin.server.signedIn(token));
        // A fresh protocol object sends the same ticket again and is refused, so a ticket signs
        // out only once.
        LogoutAfterVerifyPwdProtocol again = new LogoutAfterVerifyPwdProtocol();
        again.userToken = "someone";
        assertFalse(((CommonResponse<?>) send(again, new LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam(checked.data.ticketNo))).isSuccess());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSuccessWithoutDataFailsTheSignCheck() {
        // The initializer gives verifySign a parameter to work with without sending a request.
        LogoutAfterVerifyPwdProtocol logout = new LogoutAfterVerifyPwdProtocol() {
            {
                mParam = new LogoutAfterVerifyPwdParam("T");
            }
        };
        logout.response = CommonResponse.fromJson("{\"success\":true}",
                new TypeToken<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>>() {}.getType());
        // verifySign is called directly on a success answer that has no data field, and it turns
        // that response into a failure.
        logout.verifySign();
        assertFalse(logout.response.isSuccess());
    }
}
