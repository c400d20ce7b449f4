/*
 * Sends a password check and parses the server's reply into a CommonResponse of ValidatePswResult.
 * parseData stores the parsed reply and traces a reply that could not be parsed. When the server
 * asks for a captcha, it turns the captcha html string into a CaptchaPageResponse, which
 * needShowCaptcha and needShowCaptchaNow then read.
 */
package com.platform.usercenter.safe.parser;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import kotlinx.coroutines.Md5Hashing;

/** Checks the account password in the security verification; the server may ask for a captcha first. */
public class SafeValidatePswProtocol extends SecurityProtocol<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {
    private static final String TAG = "SafeValidatePswProtocol";
    /**
     * Null until parseData runs, and still null after it when CommonResponse.fromJson gives null;
     * getParserResult returns it as is.
     */
    CommonResponse<ValidatePswResult> mResult;

    @Override
    protected void parseData(String json) {
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<ValidatePswResult>>() {
        }.getType());
        try {
            ValidatePswParam param = (ValidatePswParam) mParam;
            // An empty reply is not traced; only non-empty text that yields no result is. Errors
            // in the trace, including a param that is not a ValidatePswParam, are only logged.
            if (mResult == null && !TextUtils.isEmpty(json)) {
                UCLogUtil.i(TAG, "protocol_fail " + param.getUrl());
                AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(param.getUrl(), TAG));
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        // Done here so callers of getParserResult find captchaHtmlEntity already filled.
        if (mResult != null && mResult.data != null && mResult.data.needCaptcha) {
            mResult.data.loadCaptchaHtml();
        }
    }

    @Override
    protected CommonResponse<ValidatePswResult> getParserResult() {
        return mResult;
    }

    @Keep
    public static class ValidatePswResult {
        public String processToken;
        @SerializedName("captchaHtml")
        private String captchaHtmlStr;
        private boolean needCaptcha;
        public String errMes;
        public String errCode;
        public CaptchaPageResponse captchaHtmlEntity;

        public void loadCaptchaHtml() {
            // Leaves captchaHtmlEntity untouched when no captcha is needed or the html string is
            // empty.
            if (needCaptcha && !TextUtils.isEmpty(captchaHtmlStr)) {
                captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtmlStr);
            }
        }

        public boolean needShowCaptcha() {
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail();
        }

        /**
         * Like needShowCaptcha, but also needs errCode to equal one of the two codes, ignoring
         * case; a null errCode gives false.
         */
        public boolean needShowCaptchaNow() {
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail() &&
                    ("1112604".equalsIgnoreCase(errCode) || "1112605".equalsIgnoreCase(errCode));
        }
    }

    public static class ValidatePswParam extends INetParam {
        public String processToken;
        public String captchaCode;
        public String password;
        private String userToken;
        private final int width;
        private final int height;

        public ValidatePswParam(String processToken, String password, String captchaCode, String userToken) {
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            this.userToken = userToken;
            // Screen size of the system display, read once at construction.
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
            height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // The password is kept only in the form Md5Hashing.md5Hex returns, never as given.
            this.password = Md5Hashing.md5Hex(password);
        }

        @Override
        public String getUrl() {
            // Derived from getOpID, so changing the op id changes the URL too.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000008;
        }
    }
}
