/*
 * Sits between a logout step and the next callback. onValue records a result trace for the
 * finished value and then passes the same object on, so the trace is written before the next step
 * sees the result. The mode chosen at construction decides which result type the value is cast to
 * and which fields go into the trace.
 */
package app.logout.flow;

import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import account.logout.ui.AcLogoutViewModel;
import app.callback2.ValueCallback2;
import app.trace.AcTraceManager;

/**
 * Traces a step result and forwards it unchanged. Mode 0 expects a complete-step result, mode 3 the
 * wallet step's result; any other mode expects a verify result from a VerifyLogoutStep.
 */
public final class CompleteStepForwarder implements ValueCallback2 {
    public final int mode;
    /**
     * Read only in the default mode, where it must be a VerifyLogoutStep or the cast fails.
     */
    public final Object step;
    public final AcLogoutViewModel logoutContext;
    public final ValueCallback2 nextCallback;

    public CompleteStepForwarder(LogoutStep logoutStep, AcLogoutViewModel acLogoutViewModel, ValueCallback2 valueCallback2, int mode) {
        this.mode = mode;
        this.step = logoutStep;
        this.logoutContext = acLogoutViewModel;
        this.nextCallback = valueCallback2;
    }

    @Override
    public final void onValue(Object obj) {
        AcLogoutViewModel acLogoutViewModel = this.logoutContext;
        ValueCallback2 valueCallback2 = this.nextCallback;
        // A value of the wrong type for the mode makes its cast throw a ClassCastException before
        // anything is traced.
        switch (this.mode) {
            case 0: {
                AcLogoutCompleteStepResult completeResult = (AcLogoutCompleteStepResult) obj;
                // A result that does not continue is traced as fail, one that continues as
                // success.
                String resultId = !completeResult.isNeedNext() ? "fail" : "success";
                String code = String.valueOf(completeResult.getCode());
                String msg = completeResult.getMsg();
                // The password-checked flag is traced as text, for example "true".
                String passwordChecked = String.valueOf(acLogoutViewModel.isPasswordChecked);
                String url = completeResult.getUrl();
                // A null url is traced as an empty string so the trace never holds null.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.V(resultId, code, msg, passwordChecked, url != null ? url : ""));
                valueCallback2.onValue(completeResult);
                return;
            }
            case 3: {
                AcLogoutStepResult walletResult = (AcLogoutStepResult) obj;
                String resultId = walletResult.isNeedNext() ? "success" : "fail";
                // The wallet trace carries result, code and message, with an empty final value.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.e0(resultId, String.valueOf(walletResult.getCode()), walletResult.getMsg(), ""));
                valueCallback2.onValue(walletResult);
                return;
            }
            default: {
                VerifyLogoutStep verifyLogoutStep = (VerifyLogoutStep) this.step;
                AcLogoutVerifyStepResult verifyResult = (AcLogoutVerifyStepResult) obj;
                String resultId = verifyResult.isNeedNext() ? "success" : "fail";
                String code = String.valueOf(verifyResult.getCode());
                String msg = verifyResult.getMsg();
                // The verify type and verifying flag are read from the step when the result
                // arrives, so they show the step's state at that moment.
                String verifyType = verifyLogoutStep.verifyType;
                String verifying = String.valueOf(verifyLogoutStep.verifying);
                String url = verifyResult.getUrl();
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.d0(resultId, code, msg, verifyType, verifying, url == null ? "" : url));
                valueCallback2.onValue(verifyResult);
                return;
            }
        }
    }
}
