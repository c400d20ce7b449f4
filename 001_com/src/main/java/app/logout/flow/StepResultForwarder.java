/*
 * Wraps the callback given to LogoutStep.runStep so an executed step's result gets its end trace
 * and end log before the next callback receives it.
 */
package app.logout.flow;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import app.callback2.ValueCallback2;

public final class StepResultForwarder implements ValueCallback2 {

    public final LogoutStep step;

    public final AcLogoutViewModel logoutContext;

    public final ValueCallback2 nextCallback;

    public StepResultForwarder(LogoutStep logoutStep, AcLogoutViewModel acLogoutViewModel, ValueCallback2 valueCallback2) {
        this.step = logoutStep;
        this.logoutContext = acLogoutViewModel;
        this.nextCallback = valueCallback2;
    }

    @Override
    public final void onValue(Object obj) {
        LogoutStep step = this.step;
        AcLogoutViewModel logoutContext = this.logoutContext;
        ValueCallback2 nextCallback = this.nextCallback;
        // The value must be an AcLogoutStepResult or this cast throws.
        AcLogoutStepResult result = (AcLogoutStepResult) obj;
        step.traceStepEnd(logoutContext, result);
        LogUtil2.logInfoTagged("LogoutStep-" + step.getStepName(), "end step " + step.getStepName() + ",current result: isNeedNext= " + result.isNeedNext() + ",isNeedFinish= " + result.isNeedFinish() + ",code=" + result.getCode() + ",msg=" + result.getMsg());
        // Forwarded unchanged, so the next step's previous result is this same object.
        nextCallback.onValue(result);
    }
}
