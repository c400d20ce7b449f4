/*
 * Feeds SafeStatusResultCallback a successful verification-status response whose check has already
 * passed and which has no auth list. It then checks that the verification activity stays open
 * instead of sending a failure.
 */
package observers;

import static org.junit.Assert.assertFalse;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeStatusResultCallbackTest {

    @Test
    public void aPassedCheckWithoutAuthListGoesOnToTheValidateResult() {
        SafeVerificationActivity2 activity = Robolectric.buildActivity(SafeVerificationActivity2.class).get();
        // The activity gets an empty result entity before the callback runs, since the callback
        // works on this activity's state.
        activity.resultEntity = new UCVerifyResultEntity();
        CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> response = new CommonResponse<>();
        response.setSuccess(true);
        response.data = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        response.data.processToken = "process-token";
        // isPassAuth is true and no auth list is set, which is the branch the test name says moves
        // on to the validate result.
        response.data.isPassAuth = true;
        new SafeStatusResultCallback(activity).onResult(response);
        assertFalse(activity.isFinishing()); // a failure would be sent and the screen closed
    }
}
