/*
 * Calls SafePasswordValidator.validatePassword with one required input left empty. In each case it
 * expects exactly one failed CommonResponse through the callback, which collects answers into a
 * list.
 */
package safe.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ixlalor.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;

import app.component.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafePasswordValidatorTest {

    @Test
    public void missingOldPasswordAnswersFailureWithoutRequest() {
        List<CommonResponse> answers = new ArrayList<>();
        // The old password is the empty first argument, and the test name says no request is made.
        // A second answer would make the size check fail.
        new SafePasswordValidator().validatePassword("", "api-token", "new-pw",
                answers::add, "outside-token", "com.example.caller");

        assertEquals(1, answers.size());
        CommonResponse response = answers.get(0);
        assertNotNull(response);
        assertFalse(response.isSuccess());
        // The message is compared as this escaped literal, so any change to the validator's text
        // must be made here too.
        assertEquals("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002", response.getMessage());
    }

    @Test
    public void missingOutsideTokenAnswersNotLoggedIn() {
        // The application is set on the router's holder first, since the expected message is a
        // string resource read from it.
        ProviderRouter.InstanceHolder.instance.appContext = RuntimeEnvironment.getApplication();
        List<CommonResponse> answers = new ArrayList<>();
        // This time only the outside token, the fifth argument, is empty, and the answer must
        // carry the not-logged-in message.
        new SafePasswordValidator().validatePassword("old-pw", "api-token", "new-pw",
                answers::add, "", "com.example.caller");

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).isSuccess());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ac_string_error_of_unlogin),
                answers.get(0).getMessage());
    }
}
