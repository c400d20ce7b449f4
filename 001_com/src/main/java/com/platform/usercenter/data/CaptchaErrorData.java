package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The server's error data when a captcha must be solved first: its page and a hint. */
@Keep
public class CaptchaErrorData {
    public String captchaHTML;
    public String tip;

    public String getCaptchaHTML() {
        return captchaHTML;
    }

    public String getTip() {
        return tip;
    }
}
