// Stand-in for the OMS OAuth SDK's request (outside code): the fields the app fills in.
package com.platform.oms.bean;

public class OMSOAuthRequest {
    public String appId;
    public String appType;
    public String requestTag;
    public String scope;
    public String appPackage;
    public String packageSign;
    public String prompt;
    public String display;
    public String responseType;
    public String authenticationToken;
}
