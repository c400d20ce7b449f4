/*
 * Watches the password page's account field while it is resumed. When the text stops matching the
 * selected history record's masked id, it asks the record view model to clear the selection for
 * the current type. When the text stops matching the sell-mode account id, it forgets that id,
 * empties the password and re-enables the password field.
 */
package account.pwdlogin.ui;

import android.text.Editable;
import android.text.TextUtils;

import app.base.text.BaseTextWatcher;

import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

public class AccountTextWatcher extends BaseTextWatcher {

    private final AccountPwdLoginChildFragment fragment;

    public AccountTextWatcher(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        AcLoginRecord mAcLoginRecord = fragment.recordViewModel.selectedRecord.getValue();
        if (null != mAcLoginRecord && !s.toString().equals(mAcLoginRecord.getAccountIdMask())) {
            //编辑的登录名跟历史栏的登录名称不相等，切换成登录新账号
            fragment.recordViewModel.selectOtherAccount(
                    AcSelectOtherBean.getClearBean(fragment.loginRegisterTypeId));
        }

        // Clearing shellAccountId makes this reset happen once per prefilled id rather than on
        // every later keystroke.
        if (!TextUtils.isEmpty(fragment.shellAccountId) && !s.toString().equals(fragment.shellAccountId)) {
            fragment.shellAccountId = "";
            fragment.passwordInput.setInputText("");
            fragment.passwordInput.setEnablePassword(true);
        }
    }
}
