/*
 * Cancel-button handler for the "account already exists, go to login" dialog in
 * RegisterValidProcessPresenter. It logs, records a trace action named "cancel" with branch marker
 * "0", then finishes the chain with registerExistAccountCancel.
 */
package account.register;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.util5.CollectionUtils;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;

public final class RegisteredCancelListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam chainParam;
    /**
     * Holds the type name the presenter derived from isLoginOrRegistered. It is only used as a
     * trace field.
     */
    public final String accountId;
    public final ChainCallback callback;

    public RegisteredCancelListener(ILoginRegisterStartParam chainParam, String accountId, ChainCallback callback) {
        this.chainParam = chainParam;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doValidResult Registered cancel");
        LoginRegisterTrace.traceChainEvent(chainParam,
                CollectionUtils.buildActionEventMap(chainParam.getLoginRegisterTypeId(),
                        chainParam.validateType(),
                        "0",
                        accountId,
                        "cancel"));
        callback.onFinish(LoginRegisterErrors.registerExistAccountCancel);
    }
}
