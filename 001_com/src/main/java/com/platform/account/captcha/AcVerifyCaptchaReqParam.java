/*
 * Plain holder for the captcha dialog options: the page html, its size, the dialog type, the
 * button label and three flags. Its fields are public and set directly, and nothing here validates
 * them.
 */
package com.platform.account.captcha;

import androidx.annotation.Keep;

/**
 * 用户中心滑块校验弹窗参数类
 */
@Keep
public class AcVerifyCaptchaReqParam {
    public String html;

    /**
     * 滑块弹框弹窗的尺寸
     */
    public CaptchaPageResponse.DialogSize dialogSize;

    /**
     * 弹框的类型
     */
    public int dialogType;

    /**
     * 弹框按钮动作名称
     */
    public String actionName;

    public boolean homeKey2Finish;

    public boolean defaultToDeviceProtectedStorage;

    public boolean needHideNavigationBar;

    /**
     * Only getters exist; callers assign the public fields themselves, so any field left unset
     * keeps its Java default (null, 0 or false).
     */
    public String getHtml() {
        return html;
    }


    public CaptchaPageResponse.DialogSize getDialogSize() {
        return dialogSize;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isDefaultToDeviceProtectedStorage() {
        return defaultToDeviceProtectedStorage;
    }

    public boolean isHomeKey2Finish() {
        return homeKey2Finish;
    }

    public boolean isNeedHideNavigationBar() {
        return needHideNavigationBar;
    }
}
