/*
 * On every edit, clears the error state of the activity's confirm-password input and then
 * recomputes whether submitting is enabled; the edited text itself is not read.
 */
package modifypassword;

import android.text.Editable;

import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

import app.base.text.BaseTextWatcher;

public class ModifyPasswordErrorWatcher extends BaseTextWatcher {

    public final AcModifyPasswordActivity activity;

    public ModifyPasswordErrorWatcher(AcModifyPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.confirmPasswordInput.setEnableError(false);
        AcModifyPasswordActivity.refreshSubmitState(activity);
    }
}
