package com.platform.usercenter.user.credits;

import android.net.Uri;
import android.text.TextUtils;
import com.platform.usercenter.basic.annotation.Keep;
import account.AccountInfo2;
import annotation.SignExclude;
import signing.ObjectFieldMapper;
import signing.SignUtils;
import java.util.HashMap;
import java.util.Set;

/**
 * Business URL request body and result.
 */
public class GetBusinessUrlProtocol {

    /**
     * Request body for the business URL call, signed when it is built.
     */
    @Keep
    public static class GetUrlParam {
        @SignExclude
        private String sign;

        /**
         * Set by the three-argument constructor after the sign has already been generated.
         */
        @SignExclude
        public boolean isFromCommonCheck = false;

        /**
         * 添加紧急操作 的处理
         */
        @SignExclude
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        // 绑定邮箱
        @SignExclude
        public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";

        @SignExclude
        public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
        @SignExclude
        public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
        @SignExclude
        public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
        @SignExclude
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
        // 邮箱被冻结
        @SignExclude
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
        //手机号冻结
        @SignExclude
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
        // 更多帮助
        @SignExclude
        public static final String KEY_BUSINESS_MORE_HELP = "morehelp";
        //历史积分
        @SignExclude
        public static final String KEY_BUSINESS_CREDITS_HISTORY= "v22.creditsPage";
        //换绑邮箱
        @SignExclude
        public static final String KEY_BUSINESS_REBIND_EMAIL= "rebindEmail";

        //sdkLogin 页面
        @SignExclude
        public static final String KEY_BUSINESS_SDK_LOGIN= "sdkLogin";

        /**
         * 用户token
         */
        private final String userToken;

        private final String businessType;

        /**
         * 请求时间点毫秒值
         */
        private final long timestamp;

        /**
         * Delegates first, so the sign is computed before isFromCommonCheck is assigned.
         */
        public GetUrlParam(String userToken, String type, boolean isFromCommonCheck) {
            this(userToken, type);
            this.isFromCommonCheck = isFromCommonCheck;
        }

        /**
         * The sign must be generated last, after token, type and timestamp are set. The timestamp is
         * taken at construction, so params built at different times give different origin text.
         */
        public GetUrlParam(String userToken, String type) {
            this.userToken = userToken;
            businessType = type;
            timestamp = System.currentTimeMillis();
            // 生成sign
            String originText = ObjectFieldMapper.toMapString(this);
            this.sign = SignUtils.encode(originText);
        }

    }

    /**
     * Business URL returned by the server, with helpers that append query parameters to it.
     */
    @Keep
    public static class GetUrlResult {
        /**
         * 最终请求url
         */
        public String requestUrl;

        /**
         * 追加 isHTExp 参数
         */
        public void addExpParam() {
            // An empty URL is left unchanged by every addExpParam overload.
            if (TextUtils.isEmpty(requestUrl)){
                return;
            }
            requestUrl = Uri.parse(requestUrl)
                    .buildUpon()
                    .appendQueryParameter("isHTExp", String.valueOf(AccountInfo2.isHtExp))
                    .build()
                    .toString();
        }

        /**
         * 添加自定义的参数
         *
         */
        public void addExpParam(HashMap<String, String> hashMap) {
            // HashMap iteration order is not fixed, so the order of the appended parameters can vary.
            if (!TextUtils.isEmpty(requestUrl) && hashMap != null && hashMap.size() != 0){
                Set<String> set = hashMap.keySet();
                Uri.Builder builder = Uri.parse(requestUrl)
                        .buildUpon();
                for (String key : set) {
                    // Entries with an empty key or value are skipped.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(hashMap.get(key))){
                        builder.appendQueryParameter(key, hashMap.get(key));
                    }
                }
                requestUrl = builder.build().toString();
            }
        }

        public void addExpParam(String key, String value) {
            if (TextUtils.isEmpty(requestUrl)
                    || TextUtils.isEmpty(key)
                    || TextUtils.isEmpty(value)){
                return;
            }

            requestUrl = Uri.parse(requestUrl)
                    .buildUpon()
                    .appendQueryParameter(key, value)
                    .build()
                    .toString();
        }
     
    }
}
