package com.platform.usercenter.service.pass;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the password page once the screen lock has been checked.
 */
public class PasswordService {

    /**
     * The password page, given the screen-lock check's process token and pass key (blank when
     * the check failed or was skipped).
     */
    public static void passwordDestination(Activity activity, String processToken, String passkey) {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
        postcard.withString("processToken", processToken).withString("passKey", passkey).navigation(activity);
    }
}
