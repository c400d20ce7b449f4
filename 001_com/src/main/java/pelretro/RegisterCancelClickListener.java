/*
 * Cancel listener for the prompt shown when a validated account is not registered. It logs the
 * click and sends a trace built from the start type id, the validate type and the flow name plus
 * the action "cancel", the same fields as the presenter's view event. It then ends the chain with
 * validNotRegisterCancel.
 */
package pelretro;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;

import collection.CollectionUtils;

/**
 * @Description Click cancel button listener
 */
public final class RegisterCancelClickListener implements DialogInterface.OnClickListener {
    public final ChainCallback presenter;
    public final LoginRegisterViewModel model;
    public final ILoginRegisterStartParam startParam;

    public RegisterCancelClickListener(ILoginRegisterStartParam startParam, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        this.startParam = startParam;
        this.model = loginRegisterViewModel;
        this.presenter = chainCallback;
    }

    /**
     * The dialog and the button index are ignored, so the same outcome follows whichever dialog
     * invokes it.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
        LoginRegisterViewModel loginRegisterViewModel = this.model;
        ChainCallback chainCallback = this.presenter;
        AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult login cancel register");
        // The flow name is read from the view model at click time, not when the dialog was built.
        LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, CollectionUtils.buildLoginTrace(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), LoginRegisterTrace.getTypeName(loginRegisterViewModel.isLoginOrRegistered()), "cancel"));
        chainCallback.onFinish(LoginRegisterErrors.validNotRegisterCancel);
    }
}
