/*
 * Cancel listener for the auditing dialog: on cancel it records a trace event with action
 * "cancel", built from the login parameters' type id, verify type and the stored flow source, then
 * hands off to notLoginListener.
 */
package account.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import event.DialogTraceEvents;
import app.login.report.LoginRegisterTrace;

//封装审核取消回调
public final class AuditingCancelListener implements DialogInterface.OnCancelListener {

    public final ILoginRegisterStartParam loginParam;
    public final String source;
    public final DialogInterface.OnClickListener notLoginListener;

    public AuditingCancelListener(ILoginRegisterStartParam loginParam, String source, DialogInterface.OnClickListener notLoginListener) {
        this.loginParam = loginParam;
        this.source = source;
        this.notLoginListener = notLoginListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        LoginRegisterTrace.traceChainEvent(loginParam, DialogTraceEvents.auditingDialogEvent(loginParam.getLoginRegisterTypeId(), loginParam.validateType(), source, "cancel"));
        // Button index 0 is passed because a cancel comes from no button of its own.
        notLoginListener.onClick(dialog, 0);
    }
}
