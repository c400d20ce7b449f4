/*
 * Declares what other modules can ask of the account core once they get it through
 * BizAgent.getProvider or ARouter. Tokens and the device id come back as strings, and the stored
 * user and the invalid-token details come back as beans. Queries keyed by a package name return a
 * Cursor. Refreshing a token, resetting it or marking it invalid each take the caller's
 * AcSourceInfo. The access token is also offered as LiveData, so callers can observe it.
 */
package com.platform.account.api;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;

/**
 * Token and user data of the signed-in account, served through ARouter (AcCoreProvider).
 */
public interface ICoreProvider extends IProvider {

    String getAccessToken();

    AcDbUserInfo getDbUserInfo();

    String getDeviceId();

    String getIdToken();

    AcInvalidInfo getInValidInfo();

    LiveData<String> getLiveDataAccessToken();

    String getOldSecondaryToken(Context context);

    String getPrimaryToken();

    String getRefreshTicket();

    String getRefreshToken();

    boolean hasPrimaryTokenButNoAccessToken();

    boolean isLogin();

    Cursor queryCursorByPkg(String pkg, String token);

    Cursor queryCursorForAccountStatus(String pkg);

    Cursor queryCursorForDbLogin(String pkg, String token);

    int refresh(String action, AcSourceInfo acSourceInfo);

    int resetPdRefreshToken(AcSourceInfo acSourceInfo);

    void setTokenInvalid(AcSourceInfo acSourceInfo, String errorCode);
}
