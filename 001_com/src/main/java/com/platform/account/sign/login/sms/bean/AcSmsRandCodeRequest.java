/*
 * Holds requestText and then optText, set once by the constructor; both are String, so swapped
 * arguments still compile.
 */
package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

@Keep
public class AcSmsRandCodeRequest {

    public final String requestText;
    public final String optText;

    public AcSmsRandCodeRequest(String requestText, String optText) {
        this.requestText = requestText;
        this.optText = optText;
    }
}
