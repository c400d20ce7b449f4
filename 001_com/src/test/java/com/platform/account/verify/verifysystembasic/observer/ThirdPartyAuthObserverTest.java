/*
 * Feeds ThirdPartyAuthObserver.handleOauthResponse three kinds of response: success with data,
 * cancel, and error, along with success without data. An Answer records what reaches the callback.
 * The tests show that success and cancel arrive through success(JSONObject), carrying a "code" of
 * 0 or 6001. An error arrives as failure code 6002, and a success carrying null arrives as failure
 * code 3.
 */
package com.platform.account.verify.verifysystembasic.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthObserverTest {

    /** Keeps what the web page would be answered. */
    static final class Answer implements ApiCallback {
        /**
         * Stays null unless success(JSONObject) is called.
         */
        JSONObject result;
        /**
         * Both fail() and error() write here, so the tests cannot tell which one was called. A
         * null value means neither was.
         */
        Integer failCode;

        @Override public void success() { }
        @Override public void success(JSONObject result) { this.result = result; }
        @Override public void fail(int code, String message) { failCode = code; }
        @Override public void error(int code, String message) { failCode = code; }
    }

    @Test
    public void signInResultIsPassedToThePage() throws Exception {
        Answer answer = new Answer();
        AuthorizedBean bean = new AuthorizedBean();
        bean.setId("u1");
        bean.setAccessToken("tok");

        // The token, id and type in the answer come from the bean and the first argument. The code
        // is 0 on success.
        new ThirdPartyAuthObserver(null, answer).handleOauthResponse("wx", ThirdOauthResponse.success(bean));

        assertNull(answer.failCode);
        assertEquals(0, answer.result.getInt("code"));
        assertEquals("tok", answer.result.getString("thirdPartyToken"));
        assertEquals("wx", answer.result.getString("thirdPartyType"));
        assertEquals("u1", answer.result.getString("thirdPartyId"));
    }

    @Test
    public void cancelAnswersCode6001AndOtherErrorsFail6002() throws Exception {
        Answer cancelled = new Answer();
        new ThirdPartyAuthObserver(null, cancelled).handleOauthResponse("qq", ThirdOauthResponse.cancel());
        // A cancel is answered through success with code 6001, not through fail, so only the
        // result is checked.
        assertEquals(6001, cancelled.result.getInt("code"));

        Answer failed = new Answer();
        new ThirdPartyAuthObserver(null, failed).handleOauthResponse("qq", ThirdOauthResponse.error(-5, "x"));
        // The error's own code of -5 is not passed on. The page sees 6002 instead.
        assertEquals(Integer.valueOf(6002), failed.failCode);
    }

    @Test
    public void successWithoutDataFails() {
        Answer answer = new Answer();
        new ThirdPartyAuthObserver(null, answer).handleOauthResponse("qq", ThirdOauthResponse.success(null));
        // A success with no bean is treated as a failure with code 3, not answered as success.
        assertEquals(Integer.valueOf(3), answer.failCode);
    }
}
