/*
 * Checks that the quick-register guidance presenter ends its step with success once its result is
 * sent. A GuidanceViewModel gets a register param whose Messenger posts to the main looper,
 * process runs, and the chain callback must receive LoginRegisterErrors.success.
 */
package account.guidance;

import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import guidance.GuidanceViewModel;
import loginregister2.LoginRegisterErrors;

@RunWith(RobolectricTestRunner.class)
public class QuickRegisterGuidePresenterTest {

    @Test
    public void theStepFinishesOnceTheResultIsSent() {
        GuidanceViewModel viewModel = new GuidanceViewModel();
        viewModel.guidanceParam = AcGuidanceParam.getRegisterParam("1001", "access", "secondary", "primary",
                "com.example.app", "someone", new AcRegisterGuidanceParam(new Messenger(new Handler(Looper.getMainLooper()))),
                new LoginRegisterSourceInfo(), "register");
        // A one-element array lets the lambda store the error it is given, since a lambda may only
        // capture effectively final locals.
        LoginRegisterChainError[] finished = new LoginRegisterChainError[1];

        new QuickRegisterGuidePresenter().process(new AcGuidanceContext(null), viewModel, error -> finished[0] = error);
        // The check follows process at once, so the callback has to run before process returns;
        // assertSame wants that exact constant.
        assertSame(LoginRegisterErrors.success, finished[0]);
    }
}
