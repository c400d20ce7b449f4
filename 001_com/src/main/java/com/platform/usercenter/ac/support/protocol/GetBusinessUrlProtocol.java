/*
 * Requests a business-specific page URL from the server and hands the result to a caller's
 * callback. getBusinessUrl wraps that callback so every successful response gets the experiment
 * flag appended to requestUrl before the caller sees it. It then sends the request through the V4
 * or V5 repository call, chosen by the param's isFromCommonCheck. GetUrlParam carries the user
 * token, the business type and a creation timestamp, and signs itself in its constructor.
 * GetUrlResult holds the returned URL and offers helpers that append query parameters to it.
 */
package com.platform.usercenter.ac.support.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.ac.config.repository.UCCommonRepository;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;

import encrypt.ParamBuilder;
import encrypt.SignUtil;

import java.util.HashMap;
import java.util.Set;

import experiment.ExperimentConfig;

import server.ServerCallback;

import signing.SignExcluded;

/**
 * 获取公共服务和独有业务等url协议
 */
public class GetBusinessUrlProtocol {

    /**
     * urlParam must be non-null because its isFromCommonCheck flag is read directly. If callback
     * is null, the request is still sent but the result is discarded. The flag is appended only
     * when the response is non-null, marked successful and carries data. Otherwise the response is
     * passed through unchanged, and failures forward errCode as is.
     */
    public void getBusinessUrl(int opId, GetUrlParam urlParam, final ServerCallback<CommonResponse<GetUrlResult>> callback) {
        ServerCallback<CommonResponse<GetUrlResult>> callbackWarp = new ServerCallback<CommonResponse<GetUrlResult>>() {
            @Override
            public void onSuccess(CommonResponse<GetUrlResult> response) {
                if (callback != null) {
                    if (response != null && response.isSuccess() && response.data != null) {
                        response.data.addExpParam();
                    }
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFail(int errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        };
        // true sends the request through getBusinessUrlV4, and false through getBusinessUrlV5.
        if (urlParam.isFromCommonCheck) {
            UCCommonRepository.getBusinessUrlV4(urlParam, callbackWarp);
        } else {
            UCCommonRepository.getBusinessUrlV5(urlParam, callbackWarp);
        }
    }

    @Keep
    public static class GetUrlParam {

        @SignExcluded
        public static final String KEY_BUSINESS_SDK_LOGIN = "sdkLogin";
        @SignExcluded
        public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";
        @SignExcluded
        public static final String KEY_BUSINESS_REBIND_EMAIL = "rebindEmail";
        /*注销*/
        @SignExcluded
        public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
        @SignExcluded
        public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
        @SignExcluded
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
        @SignExcluded
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";

        @SignExcluded
        public static final String KEY_BUSINESS_MORE_HELP = "morehelp";

        /*无登录找回密码*/
        @SignExcluded
        public static final String KEY_BUSINESS_UNLOGINFINDPD = "unLoginFindPassword";

        @SignExcluded
        public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
        @SignExcluded
        public static final String KEY_BUSINESS_BINDMOBILE = "bindMobile";
        @SignExcluded
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
        @SignExcluded
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        @SignExcluded
        public static final String KEY_BUSINESS_CREDITS_HISTORY = "v22.creditsPage";

        private final String userToken;
        private final String businessType;
        private final long timestamp;
        @SignExcluded
        private String sign;
        @SignExcluded
        private boolean isFromCommonCheck = false;

        /**
         * The two-argument constructor runs first and computes sign while isFromCommonCheck still
         * holds its initial false. The flag is assigned only afterwards.
         */
        public GetUrlParam(String userToken, String businessType, boolean isFromCommonCheck) {
            this(userToken, businessType);
            this.isFromCommonCheck = isFromCommonCheck;
        }

        public GetUrlParam(String userToken, String businessType) {
            this.userToken = userToken;
            this.businessType = businessType;
            // userToken, businessType and timestamp must all be assigned before ParamBuilder.build
            // reads this object, so signing stays the last step. Each new instance gets a fresh
            // timestamp and therefore its own signature.
            this.timestamp = System.currentTimeMillis();
            this.sign = SignUtil.sign(ParamBuilder.build(this));
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;

        public void addExpParam() {
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            Uri uri = Uri.parse(requestUrl).buildUpon()
                    .appendQueryParameter("isHTExp", String.valueOf(ExperimentConfig.isHTExp))
                    .build();
            requestUrl = uri.toString();
        }

        /**
         * Does nothing for an empty URL or a null or empty map. Entries with an empty key or value
         * are skipped. HashMap iteration order is unspecified, so the order of the appended pairs
         * is not fixed.
         */
        public void addExpParam(HashMap<String, String> param) {
            if (!TextUtils.isEmpty(requestUrl) && param != null && param.size() != 0) {
                Set<String> keys = param.keySet();
                Uri.Builder uriBuilder = Uri.parse(requestUrl).buildUpon();
                for (String k : keys) {
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(param.get(k))) {
                        uriBuilder.appendQueryParameter(k, param.get(k));
                    }
                }
                requestUrl = uriBuilder.build().toString();
            }
        }

        /**
         * Appends one pair only when the URL, key and value are all non-empty. Otherwise
         * requestUrl is left unchanged.
         */
        public void addExpParam(String key, String value) {
            if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                Uri uri = Uri.parse(requestUrl).buildUpon()
                        .appendQueryParameter(key, value)
                        .build();
                requestUrl = uri.toString();
            }
        }
    }
}
