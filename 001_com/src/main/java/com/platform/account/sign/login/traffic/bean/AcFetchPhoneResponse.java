/*
 * Holds a single code string, public and mutable, null until assigned.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcFetchPhoneResponse {

    public String code;
}
