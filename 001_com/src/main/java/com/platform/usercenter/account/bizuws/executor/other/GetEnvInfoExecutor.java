/*
 * Answers the "getEnvInfo" JS call asynchronously. It starts EnvInfoHelper.gatherInfo() and
 * observes the resulting LiveData, using the fragment's activity as lifecycle owner. When an
 * environment value arrives, it is combined with the requesting app's biz id, key, package name
 * and signature from GlobalReqPackageManager. The result is sent back as the string form of an
 * EnvInfo under "envInfo".
 */
package com.platform.usercenter.account.bizuws.executor.other;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.EnvInfoHelper;

import org.json.JSONObject;

/**
 * 获取用户环境信息
 *
 */
@SecurityExecutor(score = 60)
@JsApi(method = "getEnvInfo", product = "account")
@Keep
public class GetEnvInfoExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetEnvInfoExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment,
        JsApiObject jsApiObject, IJsApiCallback jsApiCallback) throws Throwable {
        UCLogUtil.i(TAG, "getEnvInfo");
        // The reply comes from the observer, not from handleJsApi's return. Each value the
        // LiveData delivers while the activity is active triggers another invokeSuccess.
        EnvInfoHelper.gatherInfo().getLiveData().observe(fragment.getActivity(), envParam -> {
            try {
                JSONObject jsonObject = new JSONObject();
                AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
                EnvInfo info = new EnvInfo(fragment.getActivity());
                info.setEnvParam(envParam);
                // If getReqAppInfo returns null, the NullPointerException here is caught below and
                // reported as a plain failure.
                info.setBizInfo(appInfo.bizAppId, appInfo.bizAppKey, appInfo.packageName, appInfo.packageSign);
                jsonObject.put("envInfo", info.toString());
                invokeSuccess(jsApiCallback, jsonObject);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                invokeFailed(jsApiCallback);
            }
        });
    }
}
