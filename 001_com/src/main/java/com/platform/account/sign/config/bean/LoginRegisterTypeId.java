/*
 * Lists the validation method ids and the string each is known by; getType returns that string,
 * which LoginRegisterTypeConfig.isPasskeyType compares with equals.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public enum LoginRegisterTypeId {
    BIOMETRIC("biometrics"), // 生物识别验证
    TRAFFIC("traffic"),  //流量验证
    SMS_DOWN("smsDown"), // 短信下行
    /**
     * The string is "inbound", not derived from the constant name.
     */
    SMS_UP("inbound"),   // 短信上行
    PHONE("phone"),      //通用电话号码接口
    EMAIL("email"),      //通用邮箱接口
    WECHAT("wechat"),    // 微信登录
    KOUKOU("koukou"), //koukou登录
    FACKBOOK("facebook"),    //fb登录
    GOOGLE("google"),        //google登录
    LINE("line"),            //line登录
    SCAN("scan"),            //扫码登录
    FIND_PHONE("findPhone"), //查找手机
    PASSKEY("passKey"),      // passkey验证
    SSOID("ssoid"),
    TOKEN_CLONE("tokenClone"),
    W_AUTH("wauth"),//w登录
    ;
    private final String type;

    LoginRegisterTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
