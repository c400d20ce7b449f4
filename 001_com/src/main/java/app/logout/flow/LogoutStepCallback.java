/*
 * Sits between a RemindLogoutStep and the next callback in the chain. For each value it receives,
 * it records one trace event that includes the step's result field, then passes the value on.
 */
package app.logout.flow;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import app.callback2.ValueCallback2;
import app.trace.AcTraceManager;

import java.util.Objects;

/**
 * Traces the result of a RemindLogoutStep together with its result. It then forwards the
 * same result object to next unchanged.
 */
public final class LogoutStepCallback implements ValueCallback2 {
    public final app.logout.flow.RemindLogoutStep step;

    public final AcLogoutViewModel context;

    public final ValueCallback2 next;

    @Override
    public final void onValue(Object nextCallResult) {
        RemindLogoutStep remindStep = this.step;
        AcLogoutViewModel viewModel = this.context;
        ValueCallback2 callback = this.next;
        // The value must be an AcLogoutStepResult; otherwise the cast throws before anything is
        // traced or forwarded.
        AcLogoutStepResult result = (AcLogoutStepResult) nextCallResult;
        // A null step throws NullPointerException here, before remindStep.result is read, so
        // nothing is traced or forwarded.
        Objects.requireNonNull(remindStep);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null,
                androidx.lifecycle.s_2.b0(result.isNeedNext() ? "success" : "fail",
                        String.valueOf(result.getCode()),
                        result.getMsg(),
                        String.valueOf(remindStep.result)));
        callback.onValue(result);
    }

    public LogoutStepCallback(app.logout.flow.RemindLogoutStep step, AcLogoutViewModel context, ValueCallback2 cb) {
        this.step = step;
        this.context = context;
        this.next = cb;
    }
}
