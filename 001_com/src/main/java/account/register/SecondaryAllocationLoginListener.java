/*
 * Login-choice handler for the secondary-allocation dialog. It clears the re-register flag on the
 * process data, logs, records a "login" trace action with branch marker "1", and then hands the
 * saved fragment, view model, validation result and callback to the presenter's
 * handleAccountStatus.
 */
package account.register;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import app.util5.CollectionUtils;
import account.nearlog.AccountUtils;

public final class SecondaryAllocationLoginListener implements DialogInterface.OnClickListener {
    public final RegisterValidProcessPresenter presenter;
    public final LoginRegisterProcessResult processResult;
    public final ILoginRegisterStartParam chainParam;
    public final Fragment fragment;
    public final LoginRegisterViewModel processParam;
    public final LoginRegisterValidResult validResult;
    public final ChainCallback callback;
    public final String accountId;

    public SecondaryAllocationLoginListener(RegisterValidProcessPresenter presenter, LoginRegisterProcessResult processResult,
            ILoginRegisterStartParam chainParam, String accountId, Fragment fragment, LoginRegisterViewModel processParam,
            LoginRegisterValidResult validResult, ChainCallback callback) {
        this.presenter = presenter;
        this.processResult = processResult;
        this.chainParam = chainParam;
        this.accountId = accountId;
        this.fragment = fragment;
        this.processParam = processParam;
        this.validResult = validResult;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This is the counterpart of SecondaryAllocationRegisterListener, which sets the flag to
        // true. The flag is written before handleAccountStatus runs, so any path out of it sees
        // false.
        processResult.getValidProcessData().setReRegister(false);
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doValidResult SecondaryAllocation login");
        LoginRegisterTrace.traceChainEvent(chainParam,
                CollectionUtils.buildActionEventMap(chainParam.getLoginRegisterTypeId(),
                        chainParam.validateType(),
                        "1",
                        accountId,
                        "login"));
        // Finishing is left to handleAccountStatus. It may show another dialog, finish with
        // success, or return without finishing when the fragment has no context.
        presenter.handleAccountStatus(fragment, processParam, validResult, callback);
    }
}
