/*
 * Handles the negative button of two dialogs, chosen by kind, and both branches end by calling
 * onFinish on the chain callback. Kind 0 reports the agreement "disagree" click, using first and
 * second as the main and verify type strings. Any other kind treats first as a
 * LoginRegisterValidResult and second as a Context. It opens the self-unfreeze page when a link is
 * present and finishes with validFreezeJumpUnfreeze.
 */
package app.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

public final class DisagreeClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ChainCallback presenter;
    /**
     * param is typed here, unlike in CancelClickListener, because both branches log with it.
     */
    public final ILoginRegisterStartParam param;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind 0: agreement dialog "disagree"; otherwise: frozen account "go unfreeze"
        switch (kind) {
            case 0:
                AccountUtils.logDebugWithParam("AccountAgreementPresenter", param, "privacyDialogExposureBnt disagree");
                LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildClickMap((String) first, (String) second, "disagree"));
                // This code is distinct from agreementDialogCancel, which is sent when the dialog
                // is dismissed.
                presenter.onFinish(LoginRegisterErrors.agreementDialogDisagree);
                break;
            default:
                // These casts fail with ClassCastException if the constructor received other types
                // for this kind.
                LoginRegisterValidResult validResult = (LoginRegisterValidResult) first;
                Context context = (Context) second;
                AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", param, "doValidResult login Freeze go unFreeze");
                String selfUnfreezeLinkUrl = validResult.getSelfUnfreezeLinkUrl();
                // A null or empty unfreeze URL is only logged. The chain still receives
                // validFreezeJumpUnfreeze below.
                if (!TextUtils.isEmpty(selfUnfreezeLinkUrl)) {
                    // Opening the page needs a Context that can start a web view, which is the
                    // value cast from second.
                    AccountWebViewManager.openWebView2(context, selfUnfreezeLinkUrl, null);
                } else {
                    AccountUtils.logErrorWithParam("LoginValidProcessViewPresenter", param,
                            "doValidResult login Freeze go unFreeze url is empty");
                }
                presenter.onFinish(LoginRegisterErrors.validFreezeJumpUnfreeze);
                break;
        }
    }

    public DisagreeClickListener(ILoginRegisterStartParam param, Object first, Object second, ChainCallback chainCallback, int kind) {
        this.kind = kind;
        this.param = param;
        this.first = first;
        this.second = second;
        this.presenter = chainCallback;
    }
}
