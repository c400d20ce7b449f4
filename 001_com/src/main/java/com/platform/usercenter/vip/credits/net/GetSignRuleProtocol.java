/*
 * Requests the sign-in rule. GetSignRuleParam builds the request fields and signs them, and
 * parseData reads the reply into a CreditCommonResponse whose data is a plain String. The
 * constructor sets every other field before it computes the sign, so the sign must stay the last
 * assignment.
 */
package com.platform.usercenter.vip.credits.net;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

/**
 * 获取签到规则
 */
public class GetSignRuleProtocol extends BaseAsyncProtocol<CreditCommonResponse<String>> {

    @Override
    protected void parseData(String message) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson reads data
        // as a String; the result goes into the inherited response field.
        this.response = CreditCommonResponse.fromJson(message,
                new TypeToken<CreditCommonResponse<String>>() {
                }.getType());
    }

    public static class GetSignRuleParam extends ProtoParam {
        public String token;
        public long timestamp;
        public String model;
        public String appPackage;
        public String imei;
        @SignField
        public String country;
        @SignField
        public String sign;

        @Override
        protected int getOpID() {
            return 74;
        }

        public GetSignRuleParam(String ssoToken, String packageName, String imei) {
            this.token = ssoToken;
            this.country = MarketActionManager.getInstance().getCountry();
            this.appPackage = packageName;
            this.imei = imei;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            // Runs last so signWithAnnotation reads the object with all other fields already set;
            // sign itself is still null at this point.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }
    }
}
