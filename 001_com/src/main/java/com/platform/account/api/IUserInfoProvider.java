/*
 * ARouter provider contract for user info: starting its flow or page for an openId, refreshing,
 * clearing and logging out, and checking validity for a source and openId. It also exposes an
 * ExecutorProvider callback and an IQueryPkg object.
 */
package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

import com.platform.account.interfaces.IQueryPkg;

import app.ipc.ExecutorProvider;

public interface IUserInfoProvider extends IProvider {

    void startUserInfoFlow(Context context, String openId, AcSourceInfo acSourceInfo, String userId);

    ExecutorProvider getUserInfoCallback();

    void clearUserInfo();

    void refreshUserInfo();

    void openUserInfoPage(Context context, String openId);

    IQueryPkg getUserInfoProvider();

    void logoutUserInfo(Context context);

    boolean isUserInfoValid(AcSourceInfo acSourceInfo, String openId);
}
