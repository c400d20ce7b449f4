/*
 * Register-choice handler for the secondary-allocation dialog. It sets the re-register flag on the
 * process data, logs, records a "register" trace action with branch marker "1", and finishes the
 * chain with success.
 */
package account.register;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.util5.CollectionUtils;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;

public final class SecondaryAllocationRegisterListener implements DialogInterface.OnClickListener {
    public final LoginRegisterProcessResult processResult;
    public final ILoginRegisterStartParam chainParam;
    public final String accountId;
    public final ChainCallback callback;

    public SecondaryAllocationRegisterListener(LoginRegisterProcessResult processResult,
            ILoginRegisterStartParam chainParam, String accountId, ChainCallback callback) {
        this.processResult = processResult;
        this.chainParam = chainParam;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set before onFinish, so it is already in place when the chain continues. The
        // login choice sets it to false instead.
        processResult.getValidProcessData().setReRegister(true);
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doValidResult SecondaryAllocation continue register");
        LoginRegisterTrace.traceChainEvent(chainParam,
                CollectionUtils.buildActionEventMap(chainParam.getLoginRegisterTypeId(),
                        chainParam.validateType(),
                        "1",
                        accountId,
                        "register"));
        // Unlike the login choice, this path skips the account-status check and finishes directly.
        callback.onFinish(LoginRegisterErrors.success);
    }
}
