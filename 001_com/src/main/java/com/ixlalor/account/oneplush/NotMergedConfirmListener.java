package com.ixlalor.account.oneplush;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.LoginLogUtils;
import com.nearme.aidl.UserEntity;

/**
 * "Don't merge" confirmed on a merge screen: the asking app is told that the user cancelled
 * (30001004) and the merge screens close.
 */
public class NotMergedConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NotMergedConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginLogUtils.sendResult(activity, UserEntity.createUserEntity(30001004,
                "vendor user cancel login", "", ""), AccountConfigManager.getInstance().getPackageName());
        activity.finish();
        ActivityStack.getInstance().finishAll();
    }
}
