/*
 * Runs the guidance step chain over a shared AcGuidanceContext and GuidanceViewModel, and passes
 * the step list to the base chain. The start parameter is stored on the view model as an
 * AcGuidanceParam. When the chain finishes, the error value goes to the optional ChainCallback.
 */
package app.login.guidance;

import app.login.handler.BaseViewProcessChain;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import guidance.GuidanceViewModel;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.List;

public class GuidanceChain extends BaseViewProcessChain<AcGuidanceContext, GuidanceViewModel> {

    public final ChainCallback callback;

    @Override
    public void bindParam(IChainStartParam iChainStartParam, GuidanceViewModel guidanceViewModel) {
    }

    @Override
    public void prepare(GuidanceViewModel guidanceViewModel) {
    }

    public GuidanceChain(AcGuidanceContext acGuidanceContext, GuidanceViewModel guidanceViewModel, List<ChainStep<AcGuidanceContext, GuidanceViewModel>> list, ChainCallback chainCallback) {
        super(acGuidanceContext, guidanceViewModel, list);
        this.callback = chainCallback;
    }

    @Override
    public void initParam(IChainStartParam iChainStartParam, GuidanceViewModel guidanceViewModel) {
        // The start parameter must be an AcGuidanceParam; any other IChainStartParam makes this
        // cast throw a ClassCastException.
        guidanceViewModel.guidanceParam = (AcGuidanceParam) iChainStartParam;
    }

    @Override
    public void onChainFinished(GuidanceViewModel guidanceViewModel, LoginRegisterChainError loginRegisterChainError, String message) {
        // With no callback the finish is silent, and only the error reaches the callback; the
        // message argument is not passed on.
        if (this.callback != null) {
            this.callback.onFinish(loginRegisterChainError);
        }
    }
}
