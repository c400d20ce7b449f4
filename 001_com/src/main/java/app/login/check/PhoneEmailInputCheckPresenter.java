/*
 * Checks the format of the account id before the login chain continues, running the same check
 * from both process and resume. An empty id finishes with accountEmpty. Otherwise the id is
 * matched against an email pattern when the type id is EMAIL, and against a digits-only pattern
 * for every other type. A mismatch shows a format toast and finishes with accountFormatError; a
 * match finishes with success.
 */
package app.login.check;

import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import account.nearlog.AccountUtils;
import app.common.ui.ToastUtils;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;

public class PhoneEmailInputCheckPresenter implements ChainStep {

    private static final String TAG = "PhoneEmailInputCheckPresenter";

    @Override
    public void process(Object context, Object state, ChainCallback callback) {
        FragmentHolder holder = (FragmentHolder) context;
        LoginRegisterViewModel vm = (LoginRegisterViewModel) state;
        AccountUtils.logDebugWithParam(TAG, vm.startParam, "doHandle");
        checkAccountFormat(holder, vm, callback);
    }

    @Override
    public void resume(Object context, Object state, ChainCallback callback) {
        FragmentHolder fragmentHolder = (FragmentHolder) context;
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) state;
        AccountUtils.logDebugWithParam(TAG, loginRegisterViewModel.startParam, "resume");
        checkAccountFormat(fragmentHolder, loginRegisterViewModel, callback);
    }

    public final void checkAccountFormat(FragmentHolder holder, LoginRegisterViewModel vm, ChainCallback callback) {
        String account = vm.startParam.getAccountId();

        // TextUtils.isEmpty is true for both null and "", so either case ends here, and no toast
        // is shown.
        if (TextUtils.isEmpty(account)) {
            AccountUtils.logDebugWithParam(TAG, vm.startParam, "doHandle account empty");
            callback.onFinish(LoginRegisterErrors.accountEmpty);
            return;
        }

        String type = vm.startParam.getLoginRegisterTypeId();
        boolean isPass;
        int tipStrId;

        // 邮箱
        if (LoginRegisterTypeId.EMAIL.getType().equals(type)) {
            String emailRegex = "[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}";
            isPass = account.matches(emailRegex);
            tipStrId = R.string.ac_string_ui_email_format_error_tip;
        } else { // 手机号
            // Every type other than EMAIL lands here, not only phone types. The id must be six or
            // more digits and nothing else, so "123456" passes while "12345" and "+12345678" fail.
            String phoneRegex = "\\d{6,}";
            isPass = account.matches(phoneRegex);
            tipStrId = R.string.ac_string_ui_mobile_format_error_tip;
        }

        if (!isPass) {
            // The toast text is the one chosen for the type that failed, and it is shown before
            // the chain is told the result.
            ToastUtils.show(holder.fragment.getContext(), tipStrId);
        }

        if (!isPass) {
            AccountUtils.logDebugWithParam(TAG, vm.startParam, "doHandle account format error");
            callback.onFinish(LoginRegisterErrors.accountFormatError);
        } else {
            callback.onFinish(LoginRegisterErrors.success);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
