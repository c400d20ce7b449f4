/*
 * Checks that SafeVerifyPresenter answers an unknown validate type with a single failure instead
 * of sending a request.
 */
package safe.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.platform.usercenter.old.api.bean.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeVerifyPresenterTest {

    @Test
    public void unknownValidateTypeAnswersFailureWithoutRequest() {
        List<Object> answers = new ArrayList<>();
        // The presenter's callback does nothing here, because the answer under test arrives
        // through the callback passed to verifySmsCode.
        SafeVerifyPresenter presenter = new SafeVerifyPresenter(p -> { });

        // "validateFax" is not a type the presenter knows, so it must answer at once, exactly
        // once.
        presenter.verifySmsCode("process-token", "validateFax", "123456", answers::add, "token", "com.example.caller");

        assertEquals(1, answers.size());
        assertFalse(((CommonResponse) answers.get(0)).isSuccess());
    }
}
