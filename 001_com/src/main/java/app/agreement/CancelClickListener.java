/*
 * Handles the cancel action for two different dialogs, chosen by kind. The fields first, second
 * and third are untyped and cast per branch, so the constructor arguments must match the branch.
 * Kind 0 expects the start parameter in first and two type strings in second and third. Any other
 * kind expects an AcSourceInfo in second and an AcGuidanceParam in third.
 */
package app.agreement;

import android.content.DialogInterface;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ChainCallback presenter;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind 0: agreement dialog "cancel"; otherwise: biometric guide "cancel"
        switch (kind) {
            case 0:
                // With kind 0, a wrong argument type shows up here as a ClassCastException at
                // click time, not at construction.
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) first;
                AccountUtils.logDebugWithParam("AccountAgreementPresenter", param, "privacyDialogExposureBnt cancel");
                LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildClickMap((String) second, (String) third, "cancel"));
                // This code is distinct from agreementDialogDisagree, which the disagree button
                // sends.
                presenter.onFinish(LoginRegisterErrors.agreementDialogCancel);
                break;
            default:
                // The click event map is built with the label "cancel" and is recorded against
                // sourceInfo.
                AcSourceInfo sourceInfo = (AcSourceInfo) second;
                AcGuidanceParam guidanceParam = (AcGuidanceParam) third;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, (java.util.Map) util.AccountUtils.bioTipDialogClickEvent("cancel"));
                AccountUtils.logDebugWithSource("AcBiometricGuidePresenter", guidanceParam.sourceInfo, "bind click cancel");
                // Cancelling the biometric guide reports success, unlike the agreement cancel,
                // which reports agreementDialogCancel.
                presenter.onFinish(LoginRegisterErrors.success);
                break;
        }
    }

    public CancelClickListener(Object first, Object second, Object third, ChainCallback chainCallback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.presenter = chainCallback;
    }
}
