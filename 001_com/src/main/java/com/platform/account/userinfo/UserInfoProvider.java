/*
 * ARouter service for the user-info module, implementing both the current provider interface and
 * an older usercenter one. Methods of the current interface start activities, run a token-refresh
 * task, subscribe push handlers or clear red-point state. Calls through the older interface go to
 * a usercenter UserInfoProvider built lazily. init must be called first, because both the push
 * handlers and that delegate read the stored context.
 */
package com.platform.account.userinfo;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;

import account.nearlog.LogUtil2;
import account.token.refresh.RefreshTokenTask;
import account.userinfo.manager.AcUserInfoManager;
import app.executor.AppExecutors;
import app.ipc.ExecutorProvider;
import app.ipc.IpcExecutorFactory;
import app.push.DeviceCodePushHandler;
import app.push.PushManager;
import app.push.UserInfoChangePushHandler;
import app.push.miberix.MibeRixCodePushHandler;
import app.redpoint.RedPointManager;
import com.platform.account.interfaces.IQueryPkg;

@Route(name = "个人信息对外接口",
       path = "/user_info/user_info/provider")
public class UserInfoProvider implements IUserInfoProvider,
        com.platform.usercenter.api.IUserInfoProvider {

    /**
     * init 保存的上下文
     */
    public Context context;

    @Override
    public void startUserInfoFlow(Context context, String pkgName, AcSourceInfo sourceInfo, String resultCode) {
        try {
            LogUtil2.logInfoTagged("UserInfoProvider", "jump" + pkgName);
            Context applicationContext = context.getApplicationContext();
            // Hands the application context to the task instead of the caller's, so a queued task
            // does not hold an activity; the task runs on the network executor, not on the
            // caller's thread.
            AppExecutors.Holder.instance.networkExecutor.execute(new RefreshTokenTask(pkgName, sourceInfo, resultCode, applicationContext));
        } catch (Exception e) {
            // Only the message is logged; the caller is not told that queuing failed.
            LogUtil2.logWarningTagged("UserInfoProvider", e.getMessage());
        }
    }

    @Override
    public ExecutorProvider getUserInfoCallback() {
        // Each call returns a new factory; nothing is cached.
        return new IpcExecutorFactory();
    }

    @Override
    public void clearUserInfo() {
        // 初始化推送处理
        PushManager pushManager = PushManager.InstanceHolder.INSTANCE;
        // Uses the context stored by init; three handlers are subscribed on each call.
        pushManager.subscribe(new DeviceCodePushHandler(context));
        pushManager.subscribe(new UserInfoChangePushHandler(context));
        pushManager.subscribe(new MibeRixCodePushHandler());
    }

    @Override
    public void refreshUserInfo() {
        // Empties the shared list held by the RedPointManager singleton.
        RedPointManager.InstanceHolder.INSTANCE.redPointList.clear();
    }

    @Override
    public void init(Context context) {
        // Kept for clearUserInfo and for the delegate built in userCenterInfo; it is stored as
        // given, not converted to the application context.
        this.context = context;
    }

    @Override
    public void openUserInfoPage(Context context, String pkgName) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be able to start an
        // activity directly, such as an Activity.
        Intent intent = new Intent(context, AcMivaRiaBindActivity.class);
        // The caller's package goes under key_source for the bind activity to read.
        intent.putExtra("key_source", pkgName);
        context.startActivity(intent);
    }

    @Override
    public IQueryPkg getUserInfoProvider() {
        return new QueryPkgProvider();
    }

    @Override
    public void logoutUserInfo(Context context) {
        Intent intent = new Intent(context, AcUserInfoDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isUserInfoValid(AcSourceInfo sourceInfo, String thirdUserId) {
        // Runs requestUserInfo on the calling thread and returns only its success flag; the rest
        // of the response is dropped.
        boolean bRet = AcUserInfoManager.requestUserInfo(thirdUserId, sourceInfo).isSuccess();
        LogUtil2.logWarningTagged("UserInfoProvider", "net queryUserInfo ，success is " + bRet);
        return bRet;
    }

    /**
     * The older callers reach this route under com.platform.usercenter.api.IUserInfoProvider: each of its
     * methods hands on to that version's UserInfoProvider, started on first use.
     */
    private com.platform.usercenter.UserInfoProvider userCenterInfo;

    private synchronized com.platform.usercenter.UserInfoProvider userCenterInfo() {
        // synchronized stops two threads from each building a delegate. init runs once, with
        // whatever context is stored at that moment, so a later init call does not reach the
        // delegate.
        if (userCenterInfo == null) {
            userCenterInfo = new com.platform.usercenter.UserInfoProvider();
            userCenterInfo.init(context);
        }
        return userCenterInfo;
    }

    @Override
    public void initBizUwsExecute() {
        userCenterInfo().initBizUwsExecute();
    }

    @Override
    public void save(String json) {
        userCenterInfo().save(json);
    }

    @Override
    public LiveData<Resource<String>> getUserProfile() {
        return userCenterInfo().getUserProfile();
    }

    @Override
    public void clearLogoutSPCache() {
        userCenterInfo().clearLogoutSPCache();
    }

    @Override
    public LiveData<Resource<String>> getUserProfile(String pacakgeName, String locationId, String locationName) {
        return userCenterInfo().getUserProfile(pacakgeName, locationId, locationName);
    }

    @Override
    public CoreResponse<String> syncGetUserInfo(String token, String pkg, String locationId, String locationName) {
        // Returns a CoreResponse directly instead of LiveData, so the caller gets the delegate's
        // answer on its own thread.
        return userCenterInfo().syncGetUserInfo(token, pkg, locationId, locationName);
    }

    @Override
    public LiveData<Resource<String>> getRedDotTree() {
        return userCenterInfo().getRedDotTree();
    }

    @Override
    public LiveData<String> queryRealName() {
        return userCenterInfo().queryRealName();
    }

    @Override
    public LiveData<Resource<String>> getBasicUserProfile() {
        return userCenterInfo().getBasicUserProfile();
    }
}
