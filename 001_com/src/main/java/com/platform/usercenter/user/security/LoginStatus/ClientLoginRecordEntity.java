/*
 * Holds what the login-status list shows for one record: a display name, an app icon, a red-dot
 * flag and the underlying LoginRecordEntity.
 */
package com.platform.usercenter.user.security.LoginStatus;

import android.graphics.drawable.Drawable;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

public class ClientLoginRecordEntity {

    public String showName;
    public Drawable appIcon;
    // 标识是否需要展示红点
    public boolean isShowRedDot;
    public LoginRecordEntity loginRecordEntity;

}
