/*
 * Handles the "launchAccountVerify" web call: it checks the page's parameters, requires a
 * signed-in account with a token and ssoid, builds a verification config and starts the
 * verification flow, then sends the flow's result back to the page as JSON. handleJsApi stores the
 * callback in jsCallback before any check, and onVerifyResult reads that field later when the flow
 * returns. The reply therefore goes to the callback of the most recent call that passed one. Each
 * early failure replies at once with its own code: 400 for missing parameters, 401 for no account,
 * 402 for a missing token or ssoid.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.verifysystembasic.AcVerifyAgent;
import com.platform.account.verify.verifysystembasic.data.VerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 :拉起战神验证
 */
@JsApi(method = "launchAccountVerify", product = "vip")
@SecurityExecutor(score = 90)
@Keep
public class LaunchAccountVerifyExecutor extends BaseJsApiExecutor {


    private static final String TAG = "LaunchAccountVerifyExecutor";

    private static final String APP_ID = "appId";
    private static final String BIZ_K = "bizk";
    private static final String BIZ_S = "bizs";
    private static final String VERIFY_TYPE = "verifyType";
    private static final String BUSINESS_ID = "businessId";
    private static final String REQUEST_CODE = "requestCode";

    /**
     * 验证类型
     */
    private static final String OPERATE_VERIFY_TYPE = "1";
    /**
     * 补全类型
     */
    private static final String OPERATE_COMPLETE_TYPE = "2";


    /**
     * 验证结果key
     */
    private static final String VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";

    /**
     * 当前接口的callback
     */
    private IJsApiCallback jsCallback;

    /**
     * 战神结果回调
     */
    private void onVerifyResult(VerifyResultData resultData) {
        // The result object is serialised to a JSON string and parsed back into a JSONObject; if
        // parsing fails, the error is only logged and the page gets no reply.
        try {
            JSONObject resultJson = new JSONObject(JsonUtil.toJson(resultData));
            invokeSuccess(jsCallback, resultJson);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    protected void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback callback)
            throws IllegalArgumentException {

        // A null callback leaves the earlier stored callback in place, so a later result goes to
        // the previous caller.
        if (callback != null) {
            jsCallback = callback;
        }
        String appId = jsApiObject.getString(APP_ID);
        String bizk =
                jsApiObject.getString(BIZ_K);
        String bizs = jsApiObject.getString(BIZ_S);
        String businessId = jsApiObject.getString(BUSINESS_ID);
        String requestCode = jsApiObject.getString(REQUEST_CODE);
        // verifyType defaults to an empty string when absent, and that value later falls through
        // to VERIFY_TYPE; requestCode is read but not checked.
        String verifyType = jsApiObject.getString(VERIFY_TYPE,"");

        // appId, bizk, bizs and businessId are all required; any one of them empty ends the call
        // with code 400 before the account is looked up.
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(bizk) || StringUtil.isEmpty(bizs)
                || StringUtil.isEmpty(businessId)) {
            invokeFailed(callback, 400, "param must not be empty");
            return;
        }

        // A null entity means no signed-in account, and the page gets code 401.
        AccountEntity accountEntity = AccountAgent.getAccountEntity(BaseApp.mContext,"");
        if (accountEntity == null) {
            UCLogUtil.w(TAG, "accountEntity = null");
            invokeFailed(callback, 401, "please login first");
            return;
        }

        String authToken = accountEntity.authToken;
        String ssoid = accountEntity.ssoid;
        // An account missing either authToken or ssoid is treated as not signed in, but with code
        // 402 instead of 401.
        if (StringUtil.isEmpty(authToken) || StringUtil.isEmpty(ssoid)) {
            UCLogUtil.w(TAG, "authToken or ssoid = null");
            invokeFailed(callback, 402, "please login first");
            return;
        }

        // Maps the page value to the flow's operate type: "2" gives COMPLETE_TYPE, while "1", ""
        // or any other value gives VERIFY_TYPE, so for example verifyType "3" still starts a plain
        // verification.
        String operateTypeStr;
        if (!verifyType.equals(OPERATE_VERIFY_TYPE)) {
            if (verifyType.equals(OPERATE_COMPLETE_TYPE)) {
                operateTypeStr = "COMPLETE_TYPE";//验证补全
            } else {
                operateTypeStr = "VERIFY_TYPE";// 默认为验证方式
            }
        } else {
            operateTypeStr = "VERIFY_TYPE";
        }

        // 验证参数
        VerifyBusinessParamConfig.Builder builder = new VerifyBusinessParamConfig.Builder()
                .appId(appId)
                .bizk(bizk)
                .bizs(bizs)
                .businessId(businessId)
                .operateType(operateTypeStr)
                .requestCode(requestCode);
        // The user token is sent when the account agent reports a login; otherwise only the ssoid
        // identifies the user, even though both values were checked as non-empty above.
        if (AccountAgent.isLogin(BaseApp.mContext,"")) {
            builder.addUserToken(authToken);
        } else {
            builder.ssoId(ssoid);
        }

        startVerify(fragment, builder.create());
    }

    /**
     * start Verify
     * @param fragment fragment
     * @param param verify param.
     */
    void startVerify(IJsApiFragment fragment, VerifyBusinessParamConfig param){
        // Each result the flow hands back is forwarded to onVerifyResult, which replies through
        // the stored jsCallback rather than through this call's own callback.
        AcVerifyAgent.startVerifyForResult(fragment.getActivity(), param, r -> {
            onVerifyResult(r);
            return null;
        });
    }
}
