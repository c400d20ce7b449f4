/*
 * Carries the same five values as ScanSecurityResultParam: a user token, a SIM card mobile and the
 * find-phone, biometric and lock-screen flags. It signs itself once all of them are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecurityItemDetailParam extends BaseBizkRequestBean<SecurityItemDetailParam> {

    public String userToken;
    public String simCardMobile;
    public boolean findPhoneOpen;   // 查找我的手机
    public boolean biometricClear; // 指纹锁（纷享锁）
    public boolean lockScreenClear; // 锁屏密码

    /**
     * findPhoneOpen comes before simCardMobile in the arguments, but it is assigned after it.
     */
    public SecurityItemDetailParam(String userToken, boolean findPhoneOpen, String simCardMobile, boolean biometricClear, boolean lockScreenClear) {
        this.userToken = userToken;
        this.simCardMobile = simCardMobile;
        this.findPhoneOpen = findPhoneOpen;
        this.biometricClear = biometricClear;
        this.lockScreenClear = lockScreenClear;
        super.sign(this);
    }
}
