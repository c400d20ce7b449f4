/*
 * Watches the verification page's account field. Once its text no longer equals the selected
 * history record's masked id, it asks the record view model to clear the selection for the current
 * type. With no record selected it does nothing.
 */
package account.pwdlogin.ui;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

public class VerifyAccountTextWatcher extends BaseTextWatcher {

    private final AccountVerifyLoginChildFragment fragment;

    public VerifyAccountTextWatcher(AccountVerifyLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        AcLoginRecord mAcLoginRecord = fragment.recordViewModel.selectedRecord.getValue();
        if (mAcLoginRecord == null) {
            return;
        }
        if (!s.toString().equals(mAcLoginRecord.getAccountIdMask())) {
            //编辑的登录名跟历史栏的登录名称不相等，切换成登录新账号
            fragment.recordViewModel.selectOtherAccount(
                    AcSelectOtherBean.getClearBean(fragment.loginRegisterTypeId));
        }
    }
}
