/*
 * Sits between a CloudTipsStep and the next callback of the logout flow. It records one trace
 * event for the step's result together with the step's cloud fields, then passes that same result
 * on to next.
 */
package app.account.callback;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import app.callback2.ValueCallback2;
import app.logout.flow.CloudTipsStep;
import app.trace.AcTraceManager;

/** Traces a CloudTipsStep's result with the step's cloud state, then hands the same result on. */
public final class CloudTipsStepCallback implements ValueCallback2 {
    public final CloudTipsStep step;
    public final AcLogoutViewModel context;
    public final ValueCallback2 next;

    public CloudTipsStepCallback(CloudTipsStep step, AcLogoutViewModel context, ValueCallback2 next) {
        this.step = step;
        this.context = context;
        this.next = next;
    }

    @Override
    public void onValue(Object value) {
        AcLogoutStepResult result = (AcLogoutStepResult) value;
        // isNeedNext maps to "success" or "fail". The code and the step's cloudShown,
        // cloudTipsState and tipsShown are read at callback time and sent as strings.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null,
                androidx.lifecycle.s_2.U(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()),
                        result.getMsg(), String.valueOf(step.cloudShown), String.valueOf(step.cloudTipsState),
                        String.valueOf(step.tipsShown)));
        // Forwarded after tracing, whatever the outcome, so next sees every result.
        next.onValue(result);
    }
}
