package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Pre-login token of the SIM's own number from the operator, with the card details it was fetched
 * for. expired is in seconds from tokenStartTime (milliseconds).
 */
@Keep
public class TrafficBean {
    public String accessToken;
    public String accessCode;
    public String authCode;
    public String operator;
    public String operatorType;
    public String operatorName;
    public String operatorPolicyUrl;
    public String number;
    public int expired;
    public long tokenStartTime;
    public String subscriberId;
    public String imei;
}
