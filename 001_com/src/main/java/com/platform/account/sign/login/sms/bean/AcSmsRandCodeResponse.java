/*
 * Holds a rand code and a number as public mutable strings, null until assigned.
 */
package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

@Keep
public class AcSmsRandCodeResponse {

    public String randCode;
    public String number;
}
