/*
 * Handles the agree button of the privacy agreement dialog. It logs the click, reports a click
 * event built from the two stored type strings with the action "agree", and then finishes the
 * chain step with success.
 */
package app.agreement;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

public final class AgreeClickListener implements DialogInterface.OnClickListener {

    public final ChainCallback presenter;
    public final ILoginRegisterStartParam param;
    public final String first;
    public final String second;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountUtils.logDebugWithParam("AccountAgreementPresenter", param, "privacyDialogExposureBnt agree");
        // first and second are the main type and verify type, passed in that order by
        // AgreementDialogFactory.
        LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildClickMap(this.first, this.second, "agree"));
        presenter.onFinish(LoginRegisterErrors.success);
    }

    public AgreeClickListener(ILoginRegisterStartParam param, String first, String second, ChainCallback chainCallback) {
        this.param = param;
        this.first = first;
        this.second = second;
        this.presenter = chainCallback;
    }
}
