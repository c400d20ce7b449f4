/*
 * Fetches the URL of a business web page, such as credits history or mobile and email binding,
 * from UCCommonRepository and hands it to the caller. GetUrlParam signs its token, business type
 * and timestamp when it is built. sendRequestByJson uses the param's isFromCommonCheck flag to
 * pick the V4 or V5 repository call. It also wraps the caller's listener, so a successful result
 * gets an isHTExp query parameter before delivery. GetUrlResult carries the returned URL and
 * helpers that append query parameters to it.
 */
package com.platform.usercenter.account.support.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.configcenter.repository.UCCommonRepository;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashMap;
import java.util.Set;

public class GetBusinessUrlProtocol {
    public void sendRequestByJson(final int tag, final GetUrlParam param, final INetResult<CommonResponse<GetUrlResult>> listener) {
        // The wrapper tolerates a null caller listener, and the repository always receives a
        // non-null callback.
        INetResult<CommonResponse<GetUrlResult>> necessaryListener = new INetResult<CommonResponse<GetUrlResult>>() {
            @Override
            public void onFail(int errorCode) {
                if (listener != null) {
                    listener.onFail(errorCode);
                }
            }

            @Override
            public void onSuccess(CommonResponse<GetUrlResult> result) {
                if (listener != null) {
                    // Only a successful response that carries data is changed; failed or empty
                    // responses pass through untouched.
                    if (result != null && result.isSuccess() && result.data != null) {
                        result.data.addExpParam();
                    }
                    listener.onSuccess(result);
                }
            }
        };
        // The outer class may read this private nested field directly. Its default of false
        // selects V5.
        if (param.isFromCommonCheck) {
            UCCommonRepository.getBusinessUrlV4(param, necessaryListener);
        } else {
            UCCommonRepository.getBusinessUrlV5(param, necessaryListener);
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;

        public void addExpParam() {
            // A null or empty URL is left as is, so nothing is appended.
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            // Each call appends another pair. For example, "/page?a=1" with sIsExp true becomes
            // "/page?a=1&isHTExp=true", and a second call would add the pair again.
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter("isHTExp",
                    String.valueOf(UCRuntimeEnvironment.sIsExp)).build().toString();
        }

        public void addExpParam(HashMap<String, String> param) {
            // An empty URL or a null or empty map leaves requestUrl unchanged.
            if (TextUtils.isEmpty(requestUrl) || param == null || param.size() == 0) {
                return;
            }
            Set<String> keys = param.keySet();
            Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
            // Entries with an empty key or value are skipped, and pairs are appended in HashMap
            // iteration order, not insertion order.
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(param.get(key))) {
                    builder.appendQueryParameter(key, param.get(key));
                }
            }
            requestUrl = builder.build().toString();
        }

        public void addExpParam(String key, String value) {
            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            // The Uri builder encodes the value. An existing parameter with the same key is not
            // replaced; a second copy is added.
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter(key,
                    value).build().toString();
        }
    }

    @Keep
    public static class GetUrlParam {
        /**
         * Values a caller can pass as businessType.
         */
        @NoSign
        public static final String KEY_BUSINESS_CREDITS_HISTORY = "v22.creditsPage";
        @NoSign
        public static final String KEY_BUSINESS_UNLOGINFINDPD = "unLoginFindPassword";
        @NoSign
        public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
        @NoSign
        public static final String KEY_BUSINESS_BINDMOBILE = "bindMobile";
        @NoSign
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
        @NoSign
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        @NoSign
        public static final String KEY_BUSINESS_REBIND_EMAIL = "rebindEmail";
        @NoSign
        public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";
        @NoSign
        public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
        @NoSign
        public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
        @NoSign
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
        @NoSign
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
        @NoSign
        public static final String KEY_BUSINESS_MORE_HELP = "morehelp";
        @NoSign
        public static final String KEY_BUSINESS_SDK_LOGIN = "sdkLogin";
        /**
         * userToken, businessType and timestamp are final and set before the signature is
         * computed, so sign always matches them.
         */
        private final String userToken;
        private final String businessType;
        private final long timestamp;
        /**
         * Holds the MD5 hex digest computed in the constructor.
         */
        @NoSign
        private String sign;
        /**
         * When true, the V4 repository call is used.
         */
        @NoSign
        private boolean isFromCommonCheck = false;

        public GetUrlParam(String userToken, String businessType, boolean isFromCommonCheck) {
            this(userToken, businessType);
            // Assigned only after this(...) has already computed sign, so this flag cannot affect
            // the signature.
            this.isFromCommonCheck = isFromCommonCheck;
        }

        public GetUrlParam(String userToken, String businessType) {
            this.userToken = userToken;
            this.businessType = businessType;
            // The timestamp is taken at construction, so a param object reused later still carries
            // its creation time.
            timestamp = System.currentTimeMillis();
            // Computed once, while sign is still null, as the MD5 hex of UCSignHelper's string for
            // this object.
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }
    }
}
