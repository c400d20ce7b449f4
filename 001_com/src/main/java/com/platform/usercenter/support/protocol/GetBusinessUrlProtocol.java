/*
 * Requests a server-issued H5 page URL for one business type and post-processes the reply.
 * GetUrlParam captures the user token and business type, stamps the time and signs its annotated
 * fields in the constructor. It picks its endpoint through getOpID. parseData decodes the reply
 * into CommonResponse of GetUrlResult. On success with a payload, it appends the isHTExp query
 * flag to the returned URL before callers read it through getResponse.
 */
package com.platform.usercenter.support.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.HashMap;
import java.util.Set;

/**
 * 获取H5链接
 */
public class GetBusinessUrlProtocol extends BaseProtocol {

    protected CommonResponse<GetUrlResult>      response;


    @Override
    protected Object getParserResult() {
        return getResponse();
    }


    protected CommonResponse<GetUrlResult> getResponse() {
        return response;
    }


    @Override
    protected void parseData(String json) {
        // The anonymous TypeToken keeps the generic argument, so data becomes a GetUrlResult
        // rather than a map.
        response = CommonResponse
                .fromJson(json, new TypeToken<CommonResponse<GetUrlResult>>() {}.getType());

        // The flag is appended only on success with a payload, so failed replies keep data
        // untouched.
        if(response != null && response.isSuccess() && response.data != null) {
            response.data.addExpParam();
        }
    }


    /**
     * Server payload carrying the page URL. Each addExpParam overload rebuilds requestUrl with
     * extra query parameters and leaves it unchanged when the URL is empty.
     */
    public static class GetUrlResult {
        public String requestUrl;

        public void addExpParam() {
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            Uri uri = Uri.parse(requestUrl);
            Uri.Builder builder = uri.buildUpon();

            // Appends isHTExp set to AppConfig.IS_EXPERIENCE. For example, a URL whose query is
            // a=1 becomes a=1&isHTExp=true when the flag is true. An existing isHTExp is not
            // replaced, so calling this twice adds a second copy.
            requestUrl = builder.appendQueryParameter("isHTExp", String.valueOf(AppConfig.IS_EXPERIENCE))
                    .build().toString();
        }

        /**
         * Skips entries with an empty key or value. Parameters follow HashMap iteration order, not
         * insertion order.
         */
        public void addExpParam(HashMap<String, String> params) {
            if (TextUtils.isEmpty(requestUrl) || params == null || params.size() == 0) {
                return;
            }
            Set<String> keySet = params.keySet();
            Uri uri = Uri.parse(requestUrl);
            Uri.Builder builder = uri.buildUpon();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(params.get(key))) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }
            requestUrl = builder.build().toString();
        }

        /**
         * Appends a single pair, and only when the URL, key and value are all non-empty.
         */
        public void addExpParam(String key, String value) {
            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }

            Uri uri = Uri.parse(requestUrl);
            Uri.Builder builder = uri.buildUpon();
            requestUrl = builder.appendQueryParameter(key, value).build().toString();
        }
    }

    /**
     * Signed request body. The public constants are the accepted businessType values.
     */
    public static class GetUrlParam extends ProtoParam {

        /**
         * 重新绑定手机
         */
        @SignField
        public static final String KEY_BUSINESS_REBINDMOBILE                 = "rebindMobile";
        /**
         * 绑定手机
         */
        @SignField
        public static final String KEY_BUSINESS_BINDMOBILE                   = "bindMobile";
        /**
         * 帮助中心
         */
        @SignField
        public static final String KEY_BUSINESS_MORE_HELP                    = "morehelp";
        /**
         * 修改密码
         */
        @SignField
        public static final String KEY_BUSINESS_MODIFYPASSWORD               = "modifyPassword";
        /**
         * 修改密保
         */
        @SignField
        public static final String KEY_BUSINESS_MODIFYSECURITY               = "modifySecurity";
        /**
         * 找回密码
         */
        @SignField
        public static final String KEY_BUSINESS_FINDPASSWORD                 = "findPassword";
        /**
         * 极速登录
         */
        @SignField
        public static final String KEY_BUSINESS_SDK_LOGIN                    = "sdkLogin";
        /**
         * 注销
         */
        @SignField
        public static final String KEY_BUSINESS_FREEPWDLOGOUT                = "freeLogout";
        /**
         * 重新绑定邮箱
         */
        @SignField
        public static final String KEY_BUSINESS_REBIND_EMAIL                 = "rebindEmail";
        /**
         * 绑定邮箱
         */
        @SignField
        public static final String KEY_BUSINESS_BINDEMAIL                    = "bindEmail";
        /**
         * 未登录状态下找回密码
         */
        @SignField
        public static final String KEY_BUSINESS_UNLOGINFINDPWD               = "unLoginFindPassword";
        /**
         * 补充紧急联系人
         */
        @SignField
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE         = "emergency.bindMobile";
        /**
         * 更新紧急联系人
         */
        @SignField
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE       = "emergency.reBindMobile";

        /**
         * emailPassiveUnbind
         */
        @SignField
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND         = "emailPassiveUnbind";

        /**
         * mobilePassiveUnbind
         */
        @SignField
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND        = "mobilePassiveUnbind";

        /**
         * 积分历史
         */
        @SignField
        public static final String KEY_BUSINESS_CREDITS_HISTORY        = "v22.creditsPage";

        private final String businessType;
        private final String userToken;
        private final long   timestamp;
        @SignField
        private String       sign;
        @SignField
        private boolean      isFromCommonCheck = false;

        public GetUrlParam(String userToken, String businessType) {
            this.userToken = userToken;
            this.businessType = businessType;

            // The timestamp is assigned before signing so that it is covered by the signature.
            timestamp = System.currentTimeMillis();
            // The signature is computed over the fields marked with SignField, so these fields
            // must already hold their final values here.
            sign = SignHelper.encodeSign(UCSignHelper.signWithAnnotation(this));
        }

        public GetUrlParam(String userToken, String businessType, boolean isFromCommonCheck) {
            this(userToken, businessType);
            this.isFromCommonCheck = isFromCommonCheck;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Returns one operation id when the request comes from the common check flow and
            // another id otherwise. getUrl builds the endpoint from this id.
            if(isFromCommonCheck) {
                return 3000000;
            }
            return 3000034;
        }
    }
}
