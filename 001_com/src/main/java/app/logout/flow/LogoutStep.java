/*
 * Base of each logout step. runStep logs and traces the step start, then either skips or executes.
 * A skip builds a result with skipStep and traces its end at once; executeStep instead gets a
 * StepResultForwarder, which traces the end when the step reports. T is the previous step's result
 * type and M this step's result type.
 */
package app.logout.flow;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import app.callback2.ValueCallback2;
import app.trace.AcTraceManager;

public abstract class LogoutStep<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {
    public abstract void executeStep(AcLogoutViewModel acLogoutViewModel, T preResult, ValueCallback2<M> valueCallback2);

    public abstract String getStepName();

    public abstract M skipStep(AcLogoutViewModel acLogoutViewModel, AcSourceInfo acSourceInfo, T preResult);

    /**
     * By default a step is skipped exactly when the previous result says not to continue;
     * subclasses can add further conditions.
     */
    public boolean shouldSkip(AcLogoutViewModel acLogoutViewModel, T preResult) {
        return !preResult.isNeedNext();
    }

    public void runStep(AcLogoutViewModel acLogoutViewModel, T preResult, ValueCallback2<M> valueCallback2) {
        LogUtil2.logInfoTagged("LogoutStep-" + getStepName(), "start step " + getStepName() + ",preResult : isNeedNext= " + preResult.isNeedNext() + ",isNeedFinish= " + preResult.isNeedFinish() + ",code=" + preResult.getCode() + ",msg=" + preResult.getMsg());
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.q(getStepName()));
        if (shouldSkip(acLogoutViewModel, preResult)) {
            M skipResult = skipStep(acLogoutViewModel, acLogoutViewModel.sourceInfo, preResult);
            LogUtil2.logInfoTagged("LogoutStep-" + getStepName(), "skip " + getStepName());
            traceStepEnd(acLogoutViewModel, skipResult);
            // A skipped step reports on the calling thread before runStep returns.
            valueCallback2.onValue(skipResult);
            return;
        }
        // executeStep may report later; the forwarder adds the end trace and end log before the
        // caller's callback runs.
        executeStep(acLogoutViewModel, preResult, new StepResultForwarder(this, acLogoutViewModel, valueCallback2));
    }

    /**
     * Traced as success when the result continues, otherwise as fail, together with its code and
     * message.
     */
    public void traceStepEnd(AcLogoutViewModel acLogoutViewModel, M result) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.p(getStepName(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
    }
}
