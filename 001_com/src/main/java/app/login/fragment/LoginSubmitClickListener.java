/*
 * Submits the login. It hides the keyboard and refuses an empty password with a warning log and a
 * chain-start error trace. Otherwise it builds a start parameter from the fragment's source info,
 * login type id, valid login type, account id and password, and starts the fragment's login chain.
 */
package app.login.fragment;

import android.text.TextUtils;
import android.view.View;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.findphone.bean.LoginValidateFindPhoneContent;

import app.common.ui.KeyboardUtils;
import app.common.ui.ViewClickCallback;
import log.LogUtil;
import app.login.report.LoginRegisterTrace;

public class LoginSubmitClickListener extends ViewClickCallback {

    public final BaseLoginFragment fragment;

    public LoginSubmitClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        KeyboardUtils.hideKeyboard(fragment.requireActivity());
        // This check runs on the click path whatever state the button is in.
        if (TextUtils.isEmpty(this.fragment.passwordInput.getInputText())) {
            LogUtil.logWarningTagged(fragment.getFragmentTag(), "login fail: password is empty");
            LoginRegisterTrace.traceChainStartError(fragment.getSourceInfo(),
                    fragment.loginInfoProvider.getMainTypeConfig(),
                    fragment.loginInfoProvider.getSecondTypeConfigs(),
                    "ssoId login password is empty");
            return;
        }

        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true,
                fragment.activityViewModel.sourceInfo, fragment.getLoginTypeId(),
                fragment.loginInfoProvider.getValidLoginType());
        // An empty account id is sent when no ssoId result has arrived yet.
        startParam.setAccountId(fragment.viewModel.ssoIdResult.getValue() == null ? "" :
                fragment.viewModel.ssoIdResult.getValue().getSsoId());
        // The password is read again here and wrapped as the validation content.
        startParam.setValidContent(new LoginValidateFindPhoneContent(
                fragment.passwordInput.getInputText()));
        fragment.loginHandler.start(startParam);
    }
}
