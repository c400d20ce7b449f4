/*
 * Dialog click handler for the auditing dialog shown by
 * RegisterValidProcessPresenter.handleAccountStatus. Whichever button it is attached to, it
 * ignores dialog and which, logs the choice and finishes the chain with
 * LoginRegisterErrors.success.
 */
package account.register;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;

public final class AuditingClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam chainParam;
    public final ChainCallback callback;

    public AuditingClickListener(ILoginRegisterStartParam chainParam, ChainCallback callback) {
        this.chainParam = chainParam;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doAccountState register auding ");
        callback.onFinish(LoginRegisterErrors.success);
    }
}
