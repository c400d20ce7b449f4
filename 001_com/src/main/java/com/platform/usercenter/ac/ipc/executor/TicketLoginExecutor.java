/*
 * Handles an IPC ticket-login request by handing it to a backup login provider found through
 * ARouter. The provider's asynchronous integer result is then turned into a success or failure on
 * the result receiver. The provider is looked up once, when the executor is built, and reused by
 * every execute call. If that lookup gave null, each request fails at once with
 * BACKUP_APP_LOGIN_PROVIDER_IS_NULL.
 */
package com.platform.usercenter.ac.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.ams.bean.AcTicketLoginResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.api.BackupCallBack;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class TicketLoginExecutor implements IExecutor {

    private final static String TAG = "TicketLoginExecutor";
    private final static String RESPONSE = "account login success";

    /**
     * Set only in the constructor from the ARouter lookup, and checked for null in execute before
     * use.
     */
    private IBackupLoginProvider mAccountLoginProvider;

    public TicketLoginExecutor() {
        Postcard postcard = ARouter.getInstance().build("/acBackup/backupProvider");
        Object object = postcard.navigation();
        // The navigation is also reported to the tracker injector with fixed module and caller
        // labels.
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account", "Core", "TicketLoginExecutor",
                false);
        mAccountLoginProvider = (IBackupLoginProvider) object;
    }

    @Override
    public void execute(@NonNull Context context, @NonNull BasicInfoBean basicInfoBean, @Nullable String bizKey, @Nullable String param, @NonNull ResultReceiver resultReceiver) {
        // Fails without calling the provider, so the caller gets a named error rather than no
        // answer.
        if (mAccountLoginProvider == null) {
            UCLogUtil.e(TAG, "IPC mAccountLoginProvider == null");
            ResponseEnum response = ResponseEnum.BACKUP_APP_LOGIN_PROVIDER_IS_NULL;
            ResultHelper.sendFailResult(resultReceiver, response.getCode(), response.getRemark());
            return;
        }
        // No result is sent here; the receiver is answered from the callback, whenever the
        // provider calls it.
        mAccountLoginProvider.ticketLogin(context, new BackupCallBack<Integer>() {
            @Override
            public void callback(Integer errorCode) {
                // Known codes map to named responses: -59001 is success, -59002 means no stored
                // ticket could be read, -59004 means CTA has not passed, and -59003 means no
                // network.
                if (errorCode == -59001) {
                    // 登录成功
                    UCLogUtil.i(TAG, "IPC return login success");
                    Bundle resultBundle = new Bundle();
                    AcTicketLoginResponse response = new AcTicketLoginResponse(RESPONSE);
                    String responseStr = JsonUtil.toJson(response);
                    resultBundle.putString("KEY_RESULT", responseStr);
                    // The success bundle carries the fixed login message as JSON under KEY_RESULT.
                    ResultHelper.sendSuccessResult(resultReceiver, resultBundle);
                } else if (errorCode == -59002) {
                    // 读取本地登录缓存失败
                    UCLogUtil.e(TAG, "IPC no ticket to read");
                    ResponseEnum response = ResponseEnum.BACKUP_APP_READ_TICKET_ERROR;
                    ResultHelper.sendFailResult(resultReceiver, response.getCode(),
                            response.getRemark());
                } else if (errorCode == -59004) {
                    // 备份app 未通过cta
                    UCLogUtil.e(TAG, "account app cta is not passed");
                    ResponseEnum response = ResponseEnum.BACKUP_CTA_NOT_PASS;
                    ResultHelper.sendFailResult(resultReceiver, response.getCode(),
                            response.getRemark());
                } else if (errorCode == -59003) {
                    // 无网络
                    UCLogUtil.e(TAG, "IPC no network");
                    ResponseEnum response = ResponseEnum.BACKUP_NO_NETWORK;
                    ResultHelper.sendFailResult(resultReceiver, response.getCode(),
                            response.getRemark());
                } else {
                    // 其他错误
                    UCLogUtil.e(TAG, "IPC service error , error code = " + errorCode);
                    // Unrecognised codes are forwarded unchanged with the generic unknown-error
                    // remark; for example, -59005 reaches the caller as code -59005.
                    ResultHelper.sendFailResult(resultReceiver, errorCode,
                            ResponseEnum.NETWORK_UNKNOWN_ERROR.getRemark());
                }
            }
        });
    }
}
