package com.platform.usercenter.service.pass;

import android.app.Activity;

import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

/**
 * Opens the password page once the screen lock has been checked.
 */
public class PasswordService {

    /**
     * The password page, given the screen-lock check's process token and pass key (blank when
     * the check failed or was skipped).
     */
    public static void passwordDestination(Activity activity, String processToken, String passkey) {
        ModifyPwdActivity.launch(activity, processToken, passkey);
    }
}
