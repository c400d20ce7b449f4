/*
 * Decides whether a login started from another app needs an extra business authorisation, and runs
 * that check. The constructor looks up the oversea OP provider through ARouter; when the lookup
 * throws or the cast fails, the provider stays null and no check is needed. A caller asks
 * isNeedBusinessAuth first, then calls obtainBusinessAuthorisedResult, whose observer stores the
 * outcome for getAuthorisedResult and reports it to the handler.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 用来获取需不需要做二次业务授权的策略。
 * OP模块可能不存在，注意判空。
 */
@IgnoreTrace
public class OPBusinessAuthoriseStrategy {

    public interface OPAuthoriseResultHandler {
        void onResult(boolean isSuccess);
    }

    private IDiffOverseaOpProvider mIDiffOverseaOpProvider;
    private OPAuthoriseResultHandler mHandler;
    private boolean mFromOutApp;
    private boolean businessAuthResult = false;
    private static final String TAG = "OverseaOPMivaRiaStrategy";

    public OPBusinessAuthoriseStrategy(boolean fromOutApp) {
        mFromOutApp = fromOutApp;
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            // A result of an unrelated type fails the cast below and lands in the catch, leaving
            // the provider null.
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(
                    postcard, "Account", "Login", "OPBusinessAuthoriseStrategy", false);
            mIDiffOverseaOpProvider = (IDiffOverseaOpProvider) provider;
        } catch (Exception error) {
            UCLogUtil.i(TAG, "no support op");
        }
    }

    /**
     * 判断是否是需要判业务授权 只有海外op三方发起的才判
     */
    public boolean isNeedBusinessAuth() {
        return mFromOutApp && mIDiffOverseaOpProvider != null;
    }

    /**
     * 发起三方判授权校验
     */
    public void obtainBusinessAuthorisedResult(FragmentActivity fragmentActivity, OPAuthoriseResultHandler handler) {
        // Call only when isNeedBusinessAuth is true, since the provider is dereferenced without a
        // null check; the observer is bound to the activity's lifecycle and reacts only to error
        // or success statuses.
        mHandler = handler;
        mIDiffOverseaOpProvider.obtainBusinessAuthorisedResult(fragmentActivity).observe(fragmentActivity, response -> {
            if (Resource.isError(response.status)) {
                businessAuthResult = false;
                mHandler.onResult(false);
            } else if (Resource.isSuccessed(response.status)) {
                businessAuthResult = true;
                mHandler.onResult(true);
            }
        });
    }

    /**
     * 获取启动国内OP的二次业务授权的结果  在鉴权的response的回调中获取
     */
    public boolean getAuthorisedResult() {
        // Stays false until a success status has been observed.
        return businessAuthResult;
    }

}
