/*
 * Starts a password login when the login button is tapped. It hides the keyboard, collects the
 * account, calling code and password from the fragment, packs them into a start param, and hands
 * that to the fragment's login chain.
 */
package account.pwdlogin.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.common.ui.KeyboardUtils;
import app.common.ui.ViewClickCallback;
import app.login.state.LoginRegisterGlobalViewModel;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

public class LoginClickListener extends ViewClickCallback {

    private final AccountPwdLoginChildFragment fragment;

    public LoginClickListener(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {

        KeyboardUtils.hideKeyboard(fragment.requireActivity());

        LoginRegisterGlobalViewModel sharedViewModel = new ViewModelProvider(fragment.requireActivity())
                .get(LoginRegisterGlobalViewModel.class);
        LoginRegisterSourceInfo sourceInfo = sharedViewModel.sourceInfo;

        String mainTypeId = fragment.configViewModel.getMainTypeId();
        // Uses resolveAccountInput so that a bound account or a selected record wins over typed
        // text.
        String accountId = fragment.resolveAccountInput();
        String countryCallingCode;
        // Matches getExtraBundle: a bound account carries its own code, otherwise the input's code
        // is used.
        if (TextUtils.isEmpty(fragment.boundAccount)) {
            countryCallingCode = fragment.accountInput.getCountryCallingCode();
        } else {
            countryCallingCode = fragment.countryCallingCode;
        }

        String password = fragment.passwordInput.getInputText();
        // The validation type is fixed to PASSWORD, and the password becomes the validation
        // content.
        LoginRegisterStartParam param = new LoginRegisterStartParam(
                true, sourceInfo, mainTypeId, LoginRegisterValidType.PASSWORD.getType());
        param.setAccountId(accountId);
        param.setCountryCallingCode(countryCallingCode);
        param.setValidContent(new LoginValidatePwdContent(password));
        // loginFlowHelper is assigned in onViewCreated, which completes before any tap can arrive
        // on the main thread.
        fragment.loginFlowHelper.start(param);
    }
}
