/*
 * Activity that exists only to host the device-code dialog: each time it is created or receives a
 * new intent, it reads the code, device name and type extras and shows the dialog with them.
 * finish adds a custom exit animation.
 */
package com.platform.account.userinfo.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.support.ui.BaseCommonActivity;

import app.oauth.devicecode.DeviceCodeDialogFragment;
import account.nearlog.LogUtil2;

/**
 * 验证码弹窗，ui
 **/
public class UserVerificationDialogActivity extends BaseCommonActivity {
    private static final String TAG = "UserVerificationDialogActivity";

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVerificationDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that showVerificationDialog reads the new extras rather
        // than those of the first launch.
        setIntent(intent);
        showVerificationDialog();
    }

    public final void showVerificationDialog() {
        String verificationCode = getIntent().getStringExtra("EXTRA_VALIDATECODE");
        String deviceName = getIntent().getStringExtra("EXTRA_DEVICENAME");
        String type = getIntent().getStringExtra("EXTRA_VALEDATE_TYPE");
        // Without a code the dialog is still shown, with all three values passed as null, after a
        // warning is logged.
        if(TextUtils.isEmpty(verificationCode)){
            LogUtil2.logWarningTagged(TAG, "code is null");
            DeviceCodeDialogFragment.show(this, null, null, null);
        }else {
            DeviceCodeDialogFragment.show(this, type, deviceName, verificationCode);
        }
    }
}
