package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Config-centre switches: whether the message box is pulled when signed in and when signed out.
 */
@Keep
public class MessageBoxConfig {
    public boolean login;
    public boolean logout;
}
