/*
 * Sits between a BindPhoneStep and the next callback of the logout flow. It records one trace
 * event for the step's result, then passes that same result on to next.
 */
package app.account.callback;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import app.callback2.ValueCallback2;
import app.logout.flow.BindPhoneStep;
import app.trace.AcTraceManager;

/** Traces a BindPhoneStep's result with whether a phone had to be bound, then hands the same result on. */
public final class BindPhoneStepCallback implements ValueCallback2 {
    public final BindPhoneStep step;
    public final AcLogoutViewModel context;
    public final ValueCallback2 next;

    public BindPhoneStepCallback(BindPhoneStep step, AcLogoutViewModel context, ValueCallback2 next) {
        this.step = step;
        this.context = context;
        this.next = next;
    }

    @Override
    public void onValue(Object value) {
        AcLogoutStepResult result = (AcLogoutStepResult) value;
        // isNeedNext maps to "success" or "fail", and the code is sent as text, for example 0
        // becomes "0". The last value is whether the step needs a phone bound for the view model's
        // user info.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null,
                androidx.lifecycle.s_2.S(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()),
                        result.getMsg(), String.valueOf(step.needBindPhone(context.userInfo))));
        // Forwarded after tracing, whatever the outcome, so next sees every result.
        next.onValue(result);
    }
}
