/*
 * Drives H5ResultObserver with a web OAuth payload that lacks an operate field. It checks which
 * response code WebOAuthProcess then sends back through the caller's ResultReceiver.
 */
package oauth;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.account.base.data.DefaultResultData;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ResultObserverTest {

    @Test
    public void aPayloadWithoutOperateIsReportedAsADataError() {
        // A one-element array lets the anonymous receiver hand the code back out. The initial 0
        // stays only if nothing is sent.
        int[] code = {0};
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
            }
        };
        WebOAuthProcess process = new WebOAuthProcess("https://example.com/oauth",
                new AuthRequestBean("app", "key", true, true, null, null),
                new BasicInfoBean("com.example.caller", "1", "1", null, null, null), "trace", receiver);
        // The data object carries needResult but no operate key, which is the case the test
        // expects to be reported as OAUTH_H5_DATA_ERROR.
        new H5ResultObserver(process).onChanged(DefaultResultData.create(0, "", "{\"data\":{\"needResult\":true}}"));
        assertEquals(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode(), code[0]);
    }
}
