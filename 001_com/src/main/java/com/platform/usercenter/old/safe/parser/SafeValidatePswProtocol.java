/*
 * Validates the account password during a safety check. ValidatePswParam stores the process token,
 * the captcha code, the hashed password and the screen size, and its op ID gives the URL.
 * parseResponse parses the reply into a CommonResponse of ValidatePswResult and reports non-empty
 * replies that fail to parse. When the server asks for a captcha, it also parses the embedded
 * captcha page, so callers can decide whether to show it.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;

import app.json2.TypeToken;

import account.nearlog.LogUtil2;

import app.component.ProviderRouter;

import collection.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import com.platform.usercenter.support.network.UrlBuilder;

public class SafeValidatePswProtocol extends ProtocolRequest {
    /**
     * Null until a reply parses; when the reply demands a captcha, its captchaHtmlEntity is filled
     * in by parseResponse.
     */
    public CommonResponse<ValidatePswResult> result;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void parseResponse(String data) {
        result = CommonResponse
         .fromJson(data, new TypeToken<CommonResponse<ValidatePswResult>>() {
        }.type);
        try {
            ValidatePswParam param = (ValidatePswParam) requestParam;
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeValidatePswProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeValidatePswProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        // Runs outside the try, so the captcha is loaded even if the param cast failed, as long as
        // parsing gave data.
        if (result != null && result.data != null && result.data.needCaptcha) {
            result.data.loadCaptchaHtml();
        }
    }

    @Keep
    public static class ValidatePswResult {
        public String processToken; // 过程token
        @SerializedName("captchaHtml")
        private String captchaHtmlStr;
        private boolean needCaptcha;
        public String errMes;
        public String errCode;
        public CaptchaPageResponse captchaHtmlEntity;

        public void loadCaptchaHtml() {
            // An empty or null page string leaves captchaHtmlEntity unchanged, null on a fresh
            // parse.
            if (needCaptcha && !TextUtils.isEmpty(captchaHtmlStr)) {
                captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtmlStr);
            }
        }

        public boolean needShowCaptcha() {
            // True only when a captcha was requested, its page parsed, and that page reports
            // usable HTML.
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail();
        }

        public boolean needShowCaptchaNow() {
            // Same test as needShowCaptcha, plus errCode must equal 1112604 or 1112605, ignoring
            // case. For example, errCode "1112604" with a usable page gives true, while any other
            // code gives false.
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail() &&
             ("1112604".equalsIgnoreCase(errCode) || "1112605".equalsIgnoreCase(errCode));
        }
    }

    public static class ValidatePswParam extends INetParam {
        public String processToken; // 过程token
        public String captchaCode;
        public String password;
        private String userToken;
        /**
         * Screen size in pixels, fixed when the param is built and not updated later.
         */
        private final int width;
        private final int height;

        public ValidatePswParam(String processToken, String password, String captchaCode, String userToken) {
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            this.userToken = userToken;
            // Needs ProviderRouter's instance and its context set before any ValidatePswParam is
            // constructed, or this line throws.
            width = ProviderRouter.InstanceHolder.instance.context.getResources().getDisplayMetrics().widthPixels;
            height = ProviderRouter.InstanceHolder.instance.context.getResources().getDisplayMetrics().heightPixels;
            // The field holds what Md5Hashing.md5Hex returns for the input, not the input as given.
            this.password = kotlinx.coroutines.Md5Hashing.md5Hex(password);
        }

        @Override
        public String getUrl() {
            // URL built only from the op ID.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000008;
        }
    }
}
