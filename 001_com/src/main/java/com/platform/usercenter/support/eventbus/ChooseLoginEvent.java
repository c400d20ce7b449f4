/*
 * Event carrying the login method the user chose, sent as a SingleSubscribeEvent; the nested enum
 * lists the seven methods.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.account.support.eventbus.SingleSubscribeEvent;

/**
 * Description : 选择登录方式，传递事件
 *
 */
public class ChooseLoginEvent extends SingleSubscribeEvent {

    public LoginType type;

    public ChooseLoginEvent(LoginType type) {
        this.type = type;
    }

    public enum LoginType {
        ONEKEY,
        GREEN,
        SMS,
        GOOGLE,
        FACEBOOK,
        WECHAT,
        QQ,
    }
}
