/*
 * Cancel handler for the secondary-allocation dialog. It is used both for the cancel item and,
 * through ClickOnCancelListener, for cancelling the dialog. It records a "cancel" trace action
 * with branch marker "1" and finishes the chain with registerSecondaryAllocationCancel.
 */
package account.register;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.util5.CollectionUtils;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;

public final class SecondaryAllocationCancelListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam chainParam;
    public final String accountId;
    public final ChainCallback callback;

    public SecondaryAllocationCancelListener(ILoginRegisterStartParam chainParam, String accountId, ChainCallback callback) {
        this.chainParam = chainParam;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doValidResult SecondaryAllocation cancel");
        LoginRegisterTrace.traceChainEvent(chainParam,
                CollectionUtils.buildActionEventMap(chainParam.getLoginRegisterTypeId(),
                        chainParam.validateType(),
                        "1",
                        accountId,
                        "cancel"));
        // This cancel error is distinct from the one RegisteredCancelListener uses, so the chain
        // can tell which dialog was dismissed.
        callback.onFinish(LoginRegisterErrors.registerSecondaryAllocationCancel);
    }
}
