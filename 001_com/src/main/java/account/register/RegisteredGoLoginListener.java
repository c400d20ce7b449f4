/*
 * Positive-button handler for the "account already exists, go to login" dialog. It logs, records a
 * "login" trace action with branch marker "0", and passes the saved fragment, view model,
 * validation result and callback back to the presenter's handleAccountStatus. The chain does not
 * finish here.
 */
package account.register;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import app.util5.CollectionUtils;
import account.nearlog.AccountUtils;

public final class RegisteredGoLoginListener implements DialogInterface.OnClickListener {
    public final RegisterValidProcessPresenter presenter;
    public final LoginRegisterViewModel processParam;
    public final LoginRegisterValidResult validResult;
    public final ChainCallback callback;
    public final ILoginRegisterStartParam chainParam;
    public final Fragment fragment;
    public final String accountId;

    public RegisteredGoLoginListener(RegisterValidProcessPresenter presenter, ILoginRegisterStartParam chainParam,
            String accountId, Fragment fragment, LoginRegisterViewModel processParam,
            LoginRegisterValidResult validResult, ChainCallback callback) {
        this.presenter = presenter;
        this.chainParam = chainParam;
        this.accountId = accountId;
        this.fragment = fragment;
        this.processParam = processParam;
        this.validResult = validResult;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doValidResult Registered go login");
        LoginRegisterTrace.traceChainEvent(chainParam,
                CollectionUtils.buildActionEventMap(chainParam.getLoginRegisterTypeId(),
                        chainParam.validateType(),
                        "0",
                        accountId,
                        "login"));
        // handleAccountStatus may show a freeze or auditing dialog, finish with success, or return
        // without finishing when the fragment has no context.
        presenter.handleAccountStatus(fragment, processParam, validResult, callback);
    }
}
