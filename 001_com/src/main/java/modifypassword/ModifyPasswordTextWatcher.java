/*
 * Re-evaluates the modify-password activity's submit state after every text change, through the
 * activity's static refreshSubmitState, leaving any error display untouched.
 */
package modifypassword;

import android.text.Editable;

import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

import app.base.text.BaseTextWatcher;

public class ModifyPasswordTextWatcher extends BaseTextWatcher {

    public final AcModifyPasswordActivity activity;

    public ModifyPasswordTextWatcher(AcModifyPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        AcModifyPasswordActivity.refreshSubmitState(activity);
    }
}
