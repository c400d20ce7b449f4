package com.platform.usercenter.sdk.captcha;

/**
 * Settings of the captcha dialog.
 */
public class UCCaptchaConstants {

    public static boolean isDebug;
}
