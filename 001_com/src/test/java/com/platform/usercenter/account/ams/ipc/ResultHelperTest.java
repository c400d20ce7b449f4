/*
 * Checks how ResultHelper packs answers for a ResultReceiver. A failure carries its code and its
 * message under "Message". A success carries KEY_RESULT and gets KEY_SDK_CONFIG only when the
 * injected config is not empty. The injector is static on ResultHelper, so tearDown resets it to
 * null to keep one test's config out of the next.
 */
package com.platform.usercenter.account.ams.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultHelperTest {
    private int mCode;
    private Bundle mData;

    /**
     * With a null handler, ResultReceiver.send calls onReceiveResult on the sending thread, so the
     * fields are already set when send returns and the assertions can follow at once.
     */
    private final ResultReceiver mReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            mCode = resultCode;
            mData = resultData;
        }
    };

    @After
    public void tearDown() {
        // Runs after each test, even a failing one, so the static injector never carries into
        // other tests.
        ResultHelper.setSdkConfigInjector(null);
    }

    @Test
    public void failureCarriesCodeAndMessage() {
        ResultHelper.sendFailResult(mReceiver, ResponseEnum.AUTH_VERIFY_ERROR.getCode(), "verify failed");
        assertEquals(ResponseEnum.AUTH_VERIFY_ERROR.getCode(), mCode);
        assertEquals("verify failed", mData.getString("Message"));
    }

    @Test
    public void sdkConfigIsAttachedOnlyWhenNotEmpty() {
        // An empty string counts as no config: the test expects the result key but no
        // KEY_SDK_CONFIG.
        ResultHelper.setSdkConfigInjector(() -> "");
        ResultHelper.sendSuccessResult(mReceiver, ResultHelper.getSuccessResult("{}"));
        assertEquals(ResponseEnum.SUCCESS.getCode(), mCode);
        assertEquals("{}", mData.getString("KEY_RESULT"));
        assertFalse(mData.containsKey("KEY_SDK_CONFIG"));

        ResultHelper.setSdkConfigInjector(() -> "{\"a\":1}");
        // An empty Bundle still gets a non-empty config attached, so attaching the config does not
        // depend on a result being present.
        ResultHelper.sendSuccessResult(mReceiver, new Bundle());
        assertEquals("{\"a\":1}", mData.getString("KEY_SDK_CONFIG"));
    }
}
