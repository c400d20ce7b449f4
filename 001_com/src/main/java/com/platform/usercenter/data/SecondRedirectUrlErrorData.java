package com.platform.usercenter.data;

import androidx.annotation.Keep;

/**
 * The server's error data when a login or register step must go on elsewhere: a page to open,
 * a captcha to solve, or the process tokens for the next step.
 */
@Keep
public class SecondRedirectUrlErrorData {
    public String redirectUrl;
    public String loginProcessToken;
    public String registerProcessToken;
    public String processToken;
    public String validateSystemProcessToken;
    public String captchaHtml;
    public String linkUrl;
    public String content;
    public String userName;
    public String avatarUrl;
    public String redirectType;
}
