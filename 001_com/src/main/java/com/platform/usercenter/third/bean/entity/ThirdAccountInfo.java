/*
 * Holds a third-party login account (an email or a phone number) with its birthday, country code
 * and screen mode, and gives a masked form of the account for display.
 */
package com.platform.usercenter.third.bean.entity;

import com.platform.usercenter.account.util.MaskUtil;

public class ThirdAccountInfo {
    public static final String FULL_SCREEN = "FULL_SCREEN";
    public static final String HALF_SCREEN = "HALF_SCREEN";
    public String account;
    public String birthday;
    public int type;

    /**
     * A type is email when it equals TYPE_EMAIL and phone when it equals TYPE_PHONE; any other int
     * answers false to both checks.
     */
    public static int TYPE_EMAIL = 1;
    public static int TYPE_PHONE = 2;

    public String phoneCountryCode = "";
    public String screenType = "";

    public ThirdAccountInfo(int type) {
        this.type = type;
    }

    /**
     * The no-argument constructor treats the account as an email.
     */
    public ThirdAccountInfo() {
        this.type = TYPE_EMAIL;
    }

    /**
     * Only the phone type gets maskMobile; email and any other type value fall through to
     * maskEmail.
     */
    public String getShowAccount() {
        if (isPhone()) {
            return MaskUtil.maskMobile(this.account);
        }
        return MaskUtil.maskEmail(this.account);
    }

    public boolean isEmail() {
        return type == TYPE_EMAIL;
    }

    public boolean isPhone() {
        return type == TYPE_PHONE;
    }
}
