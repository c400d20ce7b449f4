/*
 * Holds the fields of one traffic result, all public and mutable; the strings stay null and
 * expired stays 0 until assigned.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcTrafficBean {

    public String accessToken;
    public String accessCode;
    public String authCode;
    public String operator;
    public String operatorType;
    public String operatorName;
    public String operatorPolicyUrl;
    public String number;
    public String subscriberId;
    public long expired;
}
