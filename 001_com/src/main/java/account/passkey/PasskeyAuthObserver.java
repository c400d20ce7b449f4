/*
 * Ends the passkey chain step when an authentication result is published. A successful result with
 * a non-empty code stores that code in the start parameters, both as validation content and as the
 * account id, then reports LoginRegisterErrors.success. Any other result finishes the step with
 * the result's own error.
 */
package account.passkey;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.login.handler.ChainCallback;
import app.login.passkey.PasskeyViewModel;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;

import loginregister2.LoginRegisterErrors;

/**
 * Finishes the passkey chain step once an authentication result arrives.
 */
public class PasskeyAuthObserver implements Observer {

    public final ChainCallback view;
    public final PasskeyViewModel viewModel;

    public PasskeyAuthObserver(PasskeyPresenter passkeyPresenter, ChainCallback view, PasskeyViewModel viewModel) {
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object obj) {
        // The observed LiveData must carry AcPasskeyAuthResult values, or this cast throws.
        AcPasskeyAuthResult result = (AcPasskeyAuthResult) obj;
        String code = result.code;
        // Both conditions are needed: a result marked successful but with an empty code still
        // takes the failure branch and forwards its own result.
        if (!TextUtils.isEmpty(code) && result.result.isSuccess()) {
            LoginRegisterStartParam startParam = (LoginRegisterStartParam) viewModel.startParam;
            startParam.setValidContent(new LoginValidatePkContent(code));
            startParam.setAccountId(code);
            view.onFinish(LoginRegisterErrors.success);
        } else {
            view.onFinish(result.result);
        }
    }
}
