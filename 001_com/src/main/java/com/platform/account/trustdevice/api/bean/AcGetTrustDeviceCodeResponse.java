package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The sign-in code for a trusted device and the texts to show with it.
 */
@Keep
public class AcGetTrustDeviceCodeResponse {

    public String validateCode;
    public String operateTip;
    public String showCodeTip;

    /**
     * True when the answer carries no code to show.
     */
    public boolean isDataNotValid() {
        return TextUtils.isEmpty(validateCode);
    }
}
