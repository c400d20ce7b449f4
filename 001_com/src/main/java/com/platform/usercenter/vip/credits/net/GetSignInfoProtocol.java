/*
 * Defines the request for sign-in info and parses its response into a CreditCommonResponse holding
 * a CreditSignInBean. Unlike the status, gift-detail and exchange protocols, it converts no link
 * data after parsing.
 */
package com.platform.usercenter.vip.credits.net;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

public class GetSignInfoProtocol extends BaseAsyncProtocol<CreditCommonResponse<CreditSignInBean>> {

    @Override
    protected void parseData(String responseBody) {
        // response is null when the body is empty or the JSON is malformed.
        response = CreditCommonResponse.fromJson(responseBody, new TypeToken<CreditCommonResponse<CreditSignInBean>>() {
        }.getType());
    }

    public static class GetSignInfoParam extends ProtoParam {

        public String token;
        @SignField
        public String country;
        public String appPackage;
        public String imei;
        public long timestamp;
        public String model;

        @SignField
        public String sign;


        /**
         * Assigns token, region, package, IMEI, the current time and the device model, then signs
         * last so the signature covers those final values.
         */
        public GetSignInfoParam(String token, String appPackage, String imei) {
            this.token = token;
            this.country = MarketActionManager.getInstance().getRegion();
            this.appPackage = appPackage;
            this.imei = imei;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            this.sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 73;
        }
    }
}
