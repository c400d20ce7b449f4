/*
 * Cancel listener shared by account-state dialogs, where the constructor's type picks the outcome.
 * A type of 0 logs under the login presenter tag and ends the chain with validFreezeCancel. Any
 * other value logs under the register presenter tag and ends it with registerAudingCancel.
 */
package pelretro;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;

/**
 * @Description click cancel listener
 */
public final class ValidCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 is special; for example, type 2 takes the default branch and reports
     * registerAudingCancel.
     */
    public final int type;
    public final ChainCallback presenter;
    public final ILoginRegisterStartParam startParam;

    public ValidCancelClickListener(ILoginRegisterStartParam iLoginRegisterStartParam, ChainCallback chainCallback, int i) {
        this.type = i;
        this.startParam = iLoginRegisterStartParam;
        this.presenter = chainCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface d, int i) {
        switch (this.type) {
            case 0:
                ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
                ChainCallback chainCallback = this.presenter;
                AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult login Freeze cancel");
                chainCallback.onFinish(LoginRegisterErrors.validFreezeCancel);
                return;
            default:
                ILoginRegisterStartParam iLoginRegisterStartParam2 = this.startParam;
                ChainCallback chainCallback2 = this.presenter;
                AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", iLoginRegisterStartParam2, "doAccountState register auding cancel");
                chainCallback2.onFinish(LoginRegisterErrors.registerAudingCancel);
                return;
        }
    }
}
