/*
 * Runs one of three background jobs picked by taskType, with four untyped argument slots whose
 * meaning depends on that type. Type 0 forwards to RefreshUserinfoExecutor.runRefreshUserinfo.
 * Type 1 asks the server for the user's "nopwd" info and, if the status is "FREE_PWD" and a
 * "completePasswordUrl" is configured, posts a FeedbackConfigTask to the main thread; every other
 * outcome posts the callback's onIgnore or onFail there. Any other type turns a login chain result
 * into an AcBroadcastResult, reading tokens from the database on success, sends it to each
 * registered BroadcastAction and records a trace event for base SDK sources. The network and
 * database calls run on whatever thread calls run, while every callback is posted to the
 * main-thread handler.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.s_2;

import app.broadcast.BroadcastDispatcher;
import app.broadcast2.BroadcastAction;
import cysalia.CysaLiaAccountStrategy;
import feedback.FeedbackConfigTask;
import bravozo.OneplusAuthChecker;
import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import app.config.ConfigRepository;
import account.userinfo.manager.AcUserInfoManager;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

public final class BravoZoRunnable implements Runnable {

    /**
     * Chooses the branch in run; 0 and 1 are explicit, and every other value falls into the
     * login-result broadcast branch.
     */
    public final int taskType;
    /**
     * Slot types per branch: type 0 is (RefreshUserinfoExecutor, IUserInfoProvider, AcSourceInfo,
     * ApiCallback); type 1 is (CysaLiaAccountStrategy, FragmentActivity, AcSourceInfo,
     * CysaLiaCallback); otherwise (Context, LoginRegisterChainError, String package,
     * LoginRegisterSourceInfo). A slot of the wrong type fails with ClassCastException only when
     * run executes.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * The caller must pair taskType with arguments in the order listed on the slots above, since
     * nothing is checked here.
     */
    public BravoZoRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int taskType) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override public void run() {
        switch (taskType) {
            case 0: {
                ((RefreshUserinfoExecutor) arg1).runRefreshUserinfo(
                        (IUserInfoProvider) arg2,
                        (AcSourceInfo) arg3,
                        (ApiCallback) arg4);
                return;
            }
            case 1: {
                CysaLiaAccountStrategy self = (CysaLiaAccountStrategy) arg1;
                FragmentActivity activity = (FragmentActivity) arg2;
                CysaLiaAccountStrategy.CysaLiaCallback callback = (CysaLiaAccountStrategy.CysaLiaCallback) arg4;
                AcSourceInfo sourceInfo = (AcSourceInfo) arg3;

                LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "start ");
                // When the strategy does not apply, onIgnore is posted without any network
                // request.
                if (!self.isClearable()) {
                    LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "isInCondition false ");
                    AppExecutors.Holder.instance.mainThread.handler.post(callback::onIgnore);
                } else {
                    // 判别用户是否一键改免密状态
                    boolean needShowDialog;
                    // The request is synchronous, so this branch blocks the thread that runs it
                    // until the server answers.
                    AcNetResponse response = AcUserInfoManager.requestUserInfo("nopwd", sourceInfo);

                    // 检查请求结果
                    if (!response.isSuccess()) {
                        // A failed response without an error object is logged with an empty
                        // message.
                        String errorMsg = response.getError() != null ? response.getError().getMessage() : "";
                        LogUtil2.logWarningTagged("CysaLiaAccountStrategy",
                                "result code =" + response.getCode() + ",result message=" + errorMsg);
                        AppExecutors.Holder.instance.mainThread.handler.post(callback::onFail);
                    } else {
                        final AcUserInfo userInfo = (AcUserInfo) response.getData();
                        // Missing user data counts the same as any status other than "FREE_PWD":
                        // no dialog, so onIgnore is posted.
                        needShowDialog = userInfo != null && "FREE_PWD".equals(userInfo.getStatus());
                        LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "UserStatus::" + needShowDialog);
                        if (!needShowDialog) {
                            AppExecutors.Holder.instance.mainThread.handler.post(callback::onIgnore);
                        } else {
                            String url = ConfigRepository.SingletonHolder.instance.getVerificationSource().configRepository
                                    .getUrl("completePasswordUrl", sourceInfo);
                            // A null or empty URL means the completion page cannot be opened, so
                            // onFail is posted and run stops here.
                            if (TextUtils.isEmpty(url)) {
                                LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "getUrlSyc is null");
                                AppExecutors.Holder.instance.mainThread.handler.post(callback::onFail);
                                return;
                            }
                            // The dialog work is posted rather than run inline so that it touches
                            // the activity on the main thread.
                            AppExecutors.Holder.instance.mainThread.handler.post(
                                    new FeedbackConfigTask(self, activity, url, sourceInfo, callback));
                        }
                    }
                }
                return;
            }
            default: {
                Context context = (Context) arg1;
                LoginRegisterChainError lastError = (LoginRegisterChainError) arg2;
                String targetVipTokenPkg = (String) arg3;
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) arg4;

                // The checker gets the previous chain error and returns the error that decides
                // every later step, including success.
                LoginRegisterChainError chainError = OneplusAuthChecker.checkOneplusAuth(
                        context, lastError, targetVipTokenPkg);
                // 统上一次处理结果，返回登录结果
                AcBroadcastResult loginResult;
                if (chainError.isSuccess()) {
                    String callingPkg = targetVipTokenPkg;
                    // With no target package the token lookup uses this app's own package, but the
                    // broadcast and the final log still pass the original, possibly empty,
                    // targetVipTokenPkg.
                    if (TextUtils.isEmpty(targetVipTokenPkg)) {
                        // 没传默认为本应用
                        LogUtil2.logAsync("AcBravoZoHelper", "loadLoginSuccessResult by account pkg");
                        callingPkg = context.getPackageName();
                    }
                    // 登录成功，从数据库加载
                    AcPrimaryAndSecondaryToken entity = AcTokenManager.getInstance()
                            .queryPrimaryAndSecondaryToken(callingPkg);
                    AcBroadcastLoginResult loginBroadcastResult;
                    // No stored primary and secondary token for the package leaves the result
                    // null, which becomes the fixed "load db error" error below.
                    if (entity == null) {
                        LogUtil2.logWarningTagged("AcBravoZoHelper", "loadLoginSuccessResult error!");
                        loginBroadcastResult = null;
                    } else {
                        AcPrimaryTokenInfo info = entity.getAcPrimaryTokenInfo();
                        String secondaryToken = entity.getSecondaryTokenInfo()
                                .getSecondaryToken();
                        // The flag arguments are true only when the stored integer equals exactly
                        // 1; any other value, such as 0 or 2, gives false.
                        loginBroadcastResult = new AcBroadcastLoginResult(secondaryToken,
                                info.getUserName(), info.getRefreshTicket(), info.getPrimaryToken(),
                                info.getRefreshTicket(), info.getAccountName(), info.getSsoid(),
                                info.getDeviceId(), info.getIsNameModified() == 1, info.getIsNeed2Bind() == 1,
                                info.getAvatar(), info.getCountry());
                    }
                    if (loginBroadcastResult == null) {
                        loginResult = AcBroadcastResult.createError(-318033, "load db error");
                    } else {
                        loginResult = AcBroadcastResult.createSucceed(loginBroadcastResult);
                    }
                } else {
                    // A cancelled chain is reported with code 1 and the inner message, whatever
                    // server code it holds.
                    if (chainError.isCancel()) {
                        loginResult = AcBroadcastResult.createError(1,
                                chainError.getInnerErrorMsg());
                    } else {
                        // A server code is preferred to the inner code, and the message follows
                        // the same choice; for example, a chain with a server code and message
                        // reports those, and one without reports its inner code and message.
                        loginResult = AcBroadcastResult.createError(
                                chainError.hasServerErrorCode() ? chainError.getServerErrorCode() : chainError.getInnerErrorCode(),
                                chainError.hasServerErrorCode() ? chainError.getServerErrorMsg() : chainError.getInnerErrorMsg());
                    }
                }
                // 发送广播事件
                for (BroadcastAction action : BroadcastDispatcher.listeners) {
                    action.sendLoginResult(context, targetVipTokenPkg, loginResult);
                }
                // 统计登录成功或失败的事件
                if (sourceInfo.isFromBaseSdk()) {
                    String folderName = loginResult.isSuccess() ? "login_success" : "login_fail";
                    // A code of 1, the cancel code set above, is traced as the fixed string
                    // "30001004"; any other code is traced as its decimal text, so an error code
                    // 500 becomes "500".
                    String code = loginResult.code == 1 ? "30001004" : loginResult.code + "";
                    String msg = loginResult.message;
                    AcTraceManager.InstanceHolder.INSTANCE
                            .recordEvent(sourceInfo.getSourceInfo(), null,
                                    s_2.k(folderName, code, msg));
                }

                LogUtil2.logInfoTagged("AcBravoZoHelper", "notify to " + targetVipTokenPkg + " finish");
                return;
            }
        }
    }

    /**
     * Fixes taskType to 1; the callback goes into arg4 and the source info into arg3, the reverse
     * of the parameter order, to match the slots that branch reads.
     */
    public BravoZoRunnable(CysaLiaAccountStrategy strategy, FragmentActivity activity,
            CysaLiaAccountStrategy.CysaLiaCallback callback, AcSourceInfo sourceInfo) {
        this.taskType = 1;
        this.arg1 = strategy;
        this.arg2 = activity;
        this.arg4 = callback;
        this.arg3 = sourceInfo;
    }
}
