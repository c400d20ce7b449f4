/*
 * Fetches a page URL from the server through GetBusinessUrlProtocol and opens it in the in-app
 * browser route through ARouter. It reports progress through SecurityJumpCallback along the way.
 * The shorter overloads fill in defaults and end in the nine-argument requestSecurityUrl or the
 * seven-argument startSecurityActivity; for example, the four-argument form passes
 * isFromCommomCheck false, isFind_2_logout false, request code 652, isCleanData false and isPanel
 * false. onStartReq fires before the request is sent. onFinishReq fires once the response is
 * handled, unless the request fails while the activity is finishing.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class SafeSecurityJumpHelper {
    private static final String KEY_FINDPD_2_LOGOUT = "FINDPWD_2_LOGOUT";


    /**
     * This is the request code the four-argument requestSecurityUrl passes down, and it ends up as
     * the requestCode of navigation.
     */
    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 652;

    public static void requestSecurityUrl(final Activity activity, final SecurityJumpCallback callback, String frontSource, String dataSource) {
        requestSecurityUrl(activity, false, callback, frontSource, dataSource, false, REQUEST_CODE_FIND_PWD_2_LOGOUT, false);
    }

    //use default for isPanel
    public static void startSecurityActivity(Activity activity, boolean isFromCommomCheck, String url, boolean isFind_2_logout, int requestCode, boolean isCleanData) {
        startSecurityActivity(activity, isFromCommomCheck, url, isFind_2_logout, requestCode, isCleanData, false);
    }

    //use default for isPanel
    public static void requestSecurityUrl(final Activity activity, boolean isFromCommomCheck, final SecurityJumpCallback callback,
                                          String frontSource, String dataSource, boolean isFind_2_logout, int requestCode, boolean isCleanData) {
        requestSecurityUrl(activity, isFromCommomCheck, callback, frontSource, dataSource, isFind_2_logout, requestCode, isCleanData, false);
    }

    /**
     * When isFromCommomCheck is true, nothing is opened and only a short toast is shown. Otherwise
     * the URL and the three flags go to the route as extras, and the route is started with
     * requestCode.
     */
    public static void startSecurityActivity(Activity activity, boolean isFromCommomCheck, String url, boolean isFind_2_logout, int requestCode, boolean isCleanData, boolean isPanel) {
        if (isFromCommomCheck) {
            Toast.makeText(BaseApp.mContext, "UserSecurityWebActivity不存在", Toast.LENGTH_SHORT).show();
        } else {
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard
                    .withString("extra_url", url)
                    .withBoolean("FINDPSD_2_LOGOUT", isFind_2_logout)
                    .withBoolean("is_panel", isPanel)
                    .withBoolean("activity_extra_key_flag_clean_data", isCleanData)
                    .navigation(activity, requestCode);

            // Runs after navigation and reports the route call to the tracker injector under fixed
            // tags.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "SafeSecurityJumpHelper", false);
        }
    }

    public static void requestSecurityUrl(final Activity activity, boolean isFromCommomCheck, final SecurityJumpCallback callback,
                                          String frontSource, String dataSource, boolean isFind_2_logout, int requestCode, boolean isCleanData, boolean isPanel) {
        if (callback != null) {
            callback.onStartReq();
        }
        // isFromCommomCheck goes into the request parameters as well as deciding, later, whether
        // to navigate or to toast.
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(frontSource, dataSource, isFromCommomCheck);
        new GetBusinessUrlProtocol().sendRequestByJson(activity.hashCode(), param, new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> result) {
                // On business success, the page opens only when data is present, requestUrl is
                // non-empty and a callback was supplied. If any of these is missing, nothing
                // opens, but onFinishReq below still runs.
                if (result.isSuccess()) {
                    if (result.data != null && !TextUtils.isEmpty(result.data.requestUrl) && callback != null) {
                        startSecurityActivity(activity, isFromCommomCheck, result.data.requestUrl, isFind_2_logout, requestCode, isCleanData, isPanel);
                    }
                } else {
                    // A server error is passed on as onDealOthers, with the numeric code turned
                    // into a string. A failed result with no error object is reported as
                    // onNetFail(3).
                    if (result.error != null) {
                        if (callback != null) {
                            callback.onDealOthers("" + result.error.code, result.error.message);
                        }
                    } else {
                        if (callback != null) {
                            callback.onNetFail(3);
                        }
                    }
                }
                // In onSuccess, onFinishReq comes after whichever outcome callback fired. In
                // onFail, the order is reversed.
                if (callback != null) {
                    callback.onFinishReq();
                }
            }

            @Override
            public void onFail(int code) {
                // If the activity is finishing, the method returns before any callback, so neither
                // onFinishReq nor onNetFail is called for that request.
                if (activity.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onFinishReq();
                    callback.onNetFail(code);
                }
            }
        });
    }

    public interface SecurityJumpCallback {

        void onStartReq();

        void onFinishReq();

        void onDealOthers(String code, String msg);

        void onNetFail(int code);

    }
}
