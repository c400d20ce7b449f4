package com.oplus.epona.interceptor;

import app.config7.TeaStringCodec;
import app.signin.ActivityResultHandler;

import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

/**
 * Password update step of the modify-password screen, kept on the screen's TeaStringCodec as its
 * marker: update(password) sends the given current password with the new one and the chosen logout
 * type, and the shared result handler receives the answer.
 */
public final class PasswordUpdateStep implements TeaStringCodec.Marker {

    public final AcModifyPasswordActivity activity;
    public final String newPassword;
    public final String logoutType;
    public final ActivityResultHandler result;

    public PasswordUpdateStep(AcModifyPasswordActivity activity, String newPassword, String logoutType, ActivityResultHandler result) {
        this.activity = activity;
        this.newPassword = newPassword;
        this.logoutType = logoutType;
        this.result = result;
    }

    public void update(String currentPassword) {
        activity.viewModel
                .updateLoginPassword(currentPassword, newPassword, logoutType, activity.getSourceInfo().getPackageName())
                .observe(activity, result);
    }
}
