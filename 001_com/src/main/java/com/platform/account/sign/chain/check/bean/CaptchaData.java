/*
 * A read-only holder for a captcha HTML string and an extend-info string; the shown code has no
 * setters, and toString prints both values quoted, including nulls.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

@Keep
public class CaptchaData {
    private String captchaHtml;
    private String extendInfo;

    public String getCaptchaHtml() {
        return captchaHtml;
    }
    public String getExtendInfo() {
        return extendInfo;
    }

    @Override
    public String toString() {
        return "CaptchaData{" +
                "captchaHtml='" + captchaHtml + '\'' +
                ", extendInfo='" + extendInfo + '\'' +
                '}';
    }
}
