/*
 * Recomputes the activity's submit state after each edit of the field it is attached to, through
 * refreshSubmitState; the Editable itself is never read.
 */
package modifypassword;

import android.text.Editable;

import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

import app.base.text.BaseTextWatcher;

public class ModifyPasswordWatcher extends BaseTextWatcher {

    public final AcModifyPasswordActivity activity;

    public ModifyPasswordWatcher(AcModifyPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        AcModifyPasswordActivity.refreshSubmitState(activity);
    }
}
