/*
 * Shows the online device verification page, which has one confirm button, an activity-scoped
 * BiometricViewModel and an optional dialog. onCreate builds the button and its ButtonStateHelper,
 * and both configuration changes and onDestroy use that helper, so it must exist before either of
 * them runs.
 */
package com.platform.account.security.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.account.ui.ButtonStateHelper;
import app.account.util.AccountUtils;
import app.view.click.ClickDispatcher;
import security.BiometricViewModel;

/** 在线设备验证页面 */
@Route(path = "/login_security/logged_device_auth")
public class AcLoggedDeviceAuthActivity extends AcBaseBizActivity {

    public BiometricViewModel viewModel;
    public Dialog dialog;
    public ButtonStateHelper buttonController;

    /**
     * Passes the new configuration on to buttonController, which onCreate sets.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_uc_validate_online_device_verify);
        setContentView(R.layout.ac_layout_activity_userinfo_logged_device_auth);
        COUIButton confirmButton = findViewById(R.id.btn_logged_device_auth);
        confirmButton.setOnClickListener(new ClickDispatcher(this, 6));
        buttonController = new ButtonStateHelper(confirmButton, 0);

        androidx.core.content.d_2.o0(
                AccountUtils.buildSecurityEventParams(
                        getString(R.string.ac_string_userinfo_uc_validate_online_device_verify)));
        ViewModelProvider loginViewModelProvider = new ViewModelProvider(this);
        // The view model is scoped to this activity, so it lives until the activity finishes.
        viewModel = loginViewModelProvider.get(BiometricViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still held is dismissed and cleared before the helper is released, so no window
        // stays attached to the destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        buttonController.release();
    }
}
