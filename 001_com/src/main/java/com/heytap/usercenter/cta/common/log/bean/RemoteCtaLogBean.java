/*
 * Request and response shapes for reporting CTA authorization records to the server. A Request
 * signs itself when it is built: the annotation-based signer reads the whole object, in which sign
 * and authorizeRecords carry NoSign, then a key parameter is appended and the MD5 hex of that
 * string becomes sign. Each AuthorizeRecord holds an operation type, a time string and a
 * protocol-info string, which CtaLogViewModel fills with serialized PrivacyVersions.
 */
package com.heytap.usercenter.cta.common.log.bean;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.List;

@Keep
public class RemoteCtaLogBean {

    @Keep
    public static class Request {
        /**
         * Field initializers run before either constructor body, so timestamp and appKey are
         * already set when the signer reads the object.
         */
        private String timestamp = String.valueOf(System.currentTimeMillis());
        private String appKey = "YOUR_APP_KEY";
        @NoSign
        private String sign;
        private String userToken;

        @NoSign
        private List<AuthorizeRecord> authorizeRecords;

        public Request(List<AuthorizeRecord> authorizeRecords) {
            this.authorizeRecords = authorizeRecords;
            // Signing has to follow the field assignments because the signer reads this object;
            // sign itself is still null at this point.
            String signature = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(appendKey(signature));
        }

        /**
         * Sets userToken before signing, so a request that carries a token is signed with that
         * token in place.
         */
        public Request(String userToken, List<AuthorizeRecord> authorizeRecords) {
            this.userToken = userToken;
            this.authorizeRecords = authorizeRecords;
            String signature = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(appendKey(signature));
        }

        /**
         * Adds "&" only when the prefix is non-empty and does not already end in "&". For example,
         * "a=1" becomes "a=1&key=" plus the sign key, "a=1&" gets no extra separator, and an empty
         * signature yields just the key parameter.
         */
        private String appendKey(String signature) {
            if (!TextUtils.isEmpty(signature) && !signature.endsWith("&")) {
                signature += "&";
            }
            signature += "key=" + "YOUR_SIGN_KEY";
            return signature;
        }

    }

    @Keep
    public static class AuthorizeRecord {
        private CtaLogOperationType operationType;
        private String operationTime;
        private String protocolInfos;

        public AuthorizeRecord(CtaLogOperationType operationType, String operationTime, String protocolInfos) {
            this.operationType = operationType;
            this.operationTime = operationTime;
            this.protocolInfos = protocolInfos;
        }
    }

    @Keep
    public static class PrivacyVersions {
        private String accountPrivacy;
        private String privacyPolicy;
        private String creditPrivacy;
        private String privacyPolicySummary;
        private String personalInfoListPrivacy;
        private String thirdInfoListPrivacy;
        private String appPermissionAndUsePrivacy;

        public PrivacyVersions(String accountPrivacy, String privacyPolicy, String creditPrivacy, String privacyPolicySummary, String personalInfoListPrivacy, String thirdInfoListPrivacy, String appPermissionAndUsePrivacy) {
            this.accountPrivacy = accountPrivacy;
            this.privacyPolicy = privacyPolicy;
            this.creditPrivacy = creditPrivacy;
            this.privacyPolicySummary = privacyPolicySummary;
            this.personalInfoListPrivacy = personalInfoListPrivacy;
            this.thirdInfoListPrivacy = thirdInfoListPrivacy;
            this.appPermissionAndUsePrivacy = appPermissionAndUsePrivacy;
        }
    }

    @Keep
    public static class Result {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
