/*
 * Shows the online device code dialog over this activity, driven entirely by intent extras. The
 * static start method packs a TrustedDeviceCode's code, device name and business type into extras,
 * or none when the code is null. showDeviceCodeFragment reads them back on creation and on each
 * new intent, and asks ShowOnlineDeviceCodeFragment for either the code dialog or the empty-state
 * dialog. Finishing plays a custom exit animation.
 */
package com.platform.usercenter.user.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.usercenter.R;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.user.verification.mvp.ShowOnlineDeviceCodeFragment;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol;

/**
 * 入口Activity，可以根据不同的参数跳转到不同的Fragment
 */
public class UserVerificationDialogActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceCodeFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that showDeviceCodeFragment reads the extras of this
        // launch rather than those of the launch that created the activity.
        setIntent(intent);
        showDeviceCodeFragment();
    }

    private void showDeviceCodeFragment() {

        // 获取参数
        String validateCode = getIntent().getStringExtra("EXTRA_VALIDATECODE");
        String deviceName = getIntent().getStringExtra("EXTRA_DEVICENAME");
        String validateBusiness = getIntent().getStringExtra("EXTRA_VALEDATE_TYPE");
        // An empty or missing code sends all three arguments as null, so the empty-state dialog is
        // built even when a type or device name was passed.
        if (TextUtils.isEmpty(validateCode)) {
            ShowOnlineDeviceCodeFragment.showDialog(this, null, null, null);

        } else {
            ShowOnlineDeviceCodeFragment.showDialog(this, validateBusiness, deviceName, validateCode);
        }

    }

    public static void start(Context context, TrustedDeviceCodeProtocol.TrustedDeviceCode code) {

        if (code == null) {
            Intent intent = new Intent(context, UserVerificationDialogActivity.class);
            // A context that is not an Activity has no task to start into, so Android requires
            // NEW_TASK for startActivity from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context, UserVerificationDialogActivity.class);
            intent.putExtra("EXTRA_VALIDATECODE", code.getValidateCode());
            intent.putExtra("EXTRA_DEVICENAME", code.getDeviceName());
            intent.putExtra("EXTRA_VALEDATE_TYPE", code.getValidateBusinessType());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the dialog-style exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

}
