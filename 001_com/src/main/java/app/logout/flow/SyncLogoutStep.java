package app.logout.flow;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;

/**
 * One stage of the logout flow that returns its result at once (the logout screen's Rx chain maps
 * each result through the next stage). t0 runs the stage, B1 gives the skip result, n1 names it.
 */
public abstract class SyncLogoutStep {
    public abstract AcLogoutStepResult t0(AcLogoutViewModel viewModel, AcLogoutStepResult preResult);

    public abstract AcLogoutStepResult B1(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult preResult);

    public abstract String n1();

    public boolean A1(AcLogoutViewModel viewModel, AcLogoutStepResult preResult) {
        return !preResult.isNeedNext();
    }

    public AcLogoutStepResult execute(AcLogoutViewModel viewModel, AcLogoutStepResult preResult) {
        LogUtil2.logInfoTagged("LogoutStep-" + n1(), "start step " + n1() + ",preResult : isNeedNext= " + preResult.isNeedNext() + ",isNeedFinish= " + preResult.isNeedFinish() + ",code=" + preResult.getCode() + ",msg=" + preResult.getMsg());
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, androidx.lifecycle.s_2.q(n1()));
        AcLogoutStepResult result;
        if (A1(viewModel, preResult)) {
            result = B1(viewModel, viewModel.sourceInfo, preResult);
            LogUtil2.logInfoTagged("LogoutStep-" + n1(), "skip " + n1());
        } else {
            result = t0(viewModel, preResult);
        }
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, androidx.lifecycle.s_2.p(n1(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
        return result;
    }
}
