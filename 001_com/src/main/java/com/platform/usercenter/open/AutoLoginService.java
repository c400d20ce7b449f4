/*
 * Answers an automatic login request from another app on a background worker thread. It reads the
 * requesting app's info from the intent, looks up the stored secondary login account and that
 * app's secondary token, records the login status and broadcasts the outcome. When no secondary
 * account is stored, it broadcasts a failure result instead and writes no status. Both outcomes go
 * out through the same two broadcast helpers, the plain login result broadcast and the cloud-app
 * one.
 */
package com.platform.usercenter.open;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.account.util.SendBroadCastHelper;

/**
 * @Description:自动登陆服务
 * 1. 解析请求应用信息
 * 2. 查询副登陆账号及该应用的副token，广播登陆结果
 */
@Deprecated
public class AutoLoginService extends IntentService {

    public AutoLoginService() {
        super(AutoLoginService.class.getSimpleName());
        // Redelivery is enabled, so if the process dies before onHandleIntent returns, the system
        // restarts the service and hands the same intent back.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UCLogUtil.e("", "start AutoLoginService");
        AppInfo appInfo = parseAppInfo(intent);
        handleAppInfo(appInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private AppInfo parseAppInfo(Intent intent) {
        // A null intent stops the service and yields null, which handleAppInfo treats as nothing
        // to do. An empty or missing extra falls back to UltroConstants.defaultAppInfo rather than
        // failing.
        if (intent == null) {
            stopSelf();
            return null;
        }
        String reqAppInfo = intent.getStringExtra("extra_action_appinfo_key");
        UCLogUtil.i("AutoLoginService: requeset  mReqAppInfo= " + reqAppInfo);
        return !TextUtils.isEmpty(reqAppInfo) ? AppInfo.fromJson(reqAppInfo) :
            UltroConstants.defaultAppInfo;
    }

    /**
     * 没有副登陆账号时广播失败结果
     */
    private void handleAppInfo(final AppInfo appinfo) {
        if (appinfo == null) {
            return;
        }
        // This lookup only decides whether any secondary account exists at all; the per-app token
        // is queried separately in handleSecondaryToken.
        DBSecondaryTokenEntity model = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (model != null) {
            handleSecondaryToken(model, appinfo);
        } else {
            String msg = "has none account login";
            UserEntity entity = new UserEntity(30003042, msg, "", "");
            SendBroadCastHelper.sendLoginResultBroadcast(this, appinfo.getPackageName(), entity);
            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(this, appinfo.getPackageName(),
                entity);
        }
    }

    /**
     * 根据该应用的副token广播登陆结果
     */
    private void handleSecondaryToken(final DBSecondaryTokenEntity model, AppInfo appInfo) {
        if (model == null) {
            return;
        }
        // In a success result the account name comes from the general entity and the token from
        // this per-package row. A missing row or an empty token yields a failure result with null
        // name and token.
        DBSecondaryTokenEntity modelSecondary = NewDBHandlerHelper.querySecondaryTokenEntity(appInfo
            .packageName);
        // Whichever result is built, the login status for this account and package is updated
        // before either broadcast is sent.
        UserEntity entity;
        if (modelSecondary == null || TextUtils.isEmpty(modelSecondary.secondaryToken)) {
            String msg = "failed";
            entity = new UserEntity(30001002, msg, null, null);
        } else {
            String msg = "success";
            entity = new UserEntity(30001001, msg, model.accountName, modelSecondary
                .secondaryToken);
        }
        // 更新数据库登陆状态
        NewDBHandlerHelper.updateLoginStatus(model.accountName, appInfo.getPackageName(),
            appInfo.getAppCode());
        SendBroadCastHelper.sendLoginResultBroadcast(this, appInfo.getPackageName(), entity);
        SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(this, appInfo.getPackageName(), entity);
    }
}
