/*
 * Runs the follow-up work after a logout result is received. dealLogoutSuccess broadcasts the
 * logout, records a tracking entry with the call stack and runs the message-box steps. It then
 * asks the oversea component, found by ARouter path, to clear account-manager data, resets the
 * secondary-token refresh time and clears cached authorization results. logoutAndClear is a
 * lighter variant: it broadcasts, runs the two message-box bindAndDel calls and asks the user-info
 * provider to clear its logout cache. Each optional component step sits in its own try block, so a
 * failure is logged and the later steps still run.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.feq.AcFreqControlUtils;

/**
 * desc:在获取到登出TP结果后的处理内容类
 */
@IgnoreTrace
public class LogoutResultHelper {
    private static final String TAG = "LogoutResultHelper";


    /**
     * 登出成功的后续流程
     */
    public static void dealLogoutSuccess(Context context, boolean success) {
        //发送全局登出广播
        BroadcastHelper.sendLogoutBroadcast(context.getApplicationContext(), success);
        //向以前旧包名发送退出登录包名
        BroadcastHelper.SendOldLogoutActionToPkg(context.getApplicationContext());

        //清除账号的时候打点
        AccountTrace.INSTANCE.upload(TechnologyTrace.clearAccountInfo(Log.getStackTraceString(new Throwable())));
        // A new Throwable is used only to capture the current stack, so both the trace and the log
        // show which caller cleared the account.
        UCLogUtil.e("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        try {
            //写系统消息盒子登出的后续处理
            IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            // The message-box steps run in a fixed order: pull, bindAndDel for FAMILY_INVITE,
            // bindAndDel for LOGOUT, then the logout notice. Each call is followed by its own
            // invocation record.
            if (msgBoxProvider != null) {
                //登出后拉取消息盒子
                msgBoxProvider.startPullMsgBox(context, true);
                ARouterProviderInjector.injectApiInvoke(null,"Account","Common"
                        ,TAG,"IMsgBoxProvider","startPullMsgBox",false);

                msgBoxProvider.bindAndDel(context, "FAMILY_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                ARouterProviderInjector.injectApiInvoke(null,"Account","Common"
                        ,TAG,"IMsgBoxProvider","bindAndDel",false);

                msgBoxProvider.bindAndDel(context, "LOGOUT", PublicContext.USERCENTRT_PKG_NAGE);
                ARouterProviderInjector.injectApiInvoke(null,"Account","Common"
                        ,TAG,"IMsgBoxProvider","bindAndDel",false);

                msgBoxProvider.logoutNotice(context);
                ARouterProviderInjector.injectApiInvoke(null,"Account","Common"
                        ,TAG,"IMsgBoxProvider","logoutNotice",false);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        try {
            // The oversea component is looked up by route path. A null result skips the clear
            // step, and any exception from the lookup or the cast is logged by the catch below.
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Common"
                    ,LogoutResultHelper.TAG,false);
            IDiffOverseaOpProvider oversea = (IDiffOverseaOpProvider) navigation;

            if (oversea != null) {
                oversea.clearAccountManagerData();
                ARouterProviderInjector.injectApiInvoke(null,"Account","Common"
                        ,LogoutResultHelper.TAG,"IDiffOverseaOpProvider","clearAccountManagerData",false);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

        UCLogUtil.i("dealLogoutSuccess,clear cache and accountManager data ");

        //清除刷新二次token时间
        SPreferenceCommonHelper.setLong(context, "key_last_refresh_secondarytoken_date", 0);

        //清除授权成功缓存
        AcFreqControlUtils.clearAuthSuccessCache(context);
    }

    /**
     * Unlike dealLogoutSuccess, this passes the given context straight to the broadcasts and
     * records no tracking entry or invocation records.
     */
    public static void logoutAndClear(Context context, boolean success) {
        //发送全局登出广播
        BroadcastHelper.sendLogoutBroadcast(context, success);
        //向以前旧包名发送退出登录包名
        BroadcastHelper.SendOldLogoutActionToPkg(context);
        UCLogUtil.e(TAG, "clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        try {
            //写系统消息盒子登出的后续处理
            IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (msgBoxProvider != null) {

                msgBoxProvider.bindAndDel(context, "FAMILY_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                msgBoxProvider.bindAndDel(context, "LOGOUT", PublicContext.USERCENTRT_PKG_NAGE);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        try {

            // If the lookup yields no provider, the call below throws and the catch only logs it,
            // so the logout steps above are not undone.
            IUserInfoProvider provider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            provider.clearLogoutSPCache();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }


    }
}
