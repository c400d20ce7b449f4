/*
 * Positive-button listener for the account-auditing dialog. It logs the click with the start
 * parameters and ends the chain with success, so a login whose account is under audit continues.
 * The dialog and the button index are not used.
 */
package pelretro;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;

/**
 * @Description auditing dialog click listener
 */
public final class AuditingClickListener implements DialogInterface.OnClickListener {
    public final ChainCallback presenter;
    public final ILoginRegisterStartParam startParam;

    public AuditingClickListener(ILoginRegisterStartParam iLoginRegisterStartParam, ChainCallback chainCallback) {
        this.startParam = iLoginRegisterStartParam;
        this.presenter = chainCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
        ChainCallback chainCallback = this.presenter;
        AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult login auding ");
        // Reports success to the same ChainCallback that the presenter calls directly when no
        // dialog is needed.
        chainCallback.onFinish(LoginRegisterErrors.success);
    }
}
