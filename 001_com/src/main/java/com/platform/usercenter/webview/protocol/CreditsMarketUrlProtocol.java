/*
 * Requests a string result under op ID 66. MarketUnloginUrlParam.buildParam assembles a token,
 * country, package name, timestamp and current URL, and signs them with an MD5 hash. parseData
 * turns the reply body into a MarketUnloginUrlResult whose data string is the payload. The parsed
 * object lives in the result field, so getParserResult returns null until parseData has run, and
 * after that returns whatever the last call stored.
 */
package com.platform.usercenter.webview.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.account.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.webview.MarketActionManager;

/**
 * @Description unlogin visit the jump url link of CreditsMarket activity
 */
@Deprecated
public class CreditsMarketUrlProtocol extends BaseProtocol {
    private MarketUnloginUrlResult result;

    @Override
    protected Object getParserResult() {
        return getResult();
    }

    protected MarketUnloginUrlResult getResult() {
        return result;
    }

    @Override
    protected void parseData(String content) {
        // An empty or null body never reaches Gson and becomes an error result with code 5001
        // instead. A malformed non-empty body leaves result null, because fromJson returns null on
        // a syntax error.
        if (!TextUtils.isEmpty(content)) {
            result = MarketUnloginUrlResult.fromJson(content);
        } else {
            result = (MarketUnloginUrlResult) MarketUnloginUrlResult.createErrorObject(5001, MarketUnloginUrlResult.class);
        }
    }

    public static class MarketUnloginUrlParam extends ProtoParam {
        //验证用户身份的token
        public String token;
        @SignField
        public String country;

        public String appPackage;

        public long timestamp;

        public String currentUrl;

        public String sign;

        @Override
        protected int getOpID() {
            return 66;
        }

        public static MarketUnloginUrlParam buildParam(Context context, String currentUrl, String ssOUid) {

            MarketUnloginUrlParam param = new MarketUnloginUrlParam();
            param.token = ssOUid;
            param.country = MarketActionManager.getInstance().getCountry();
            param.appPackage = ApkInfoHelper.getPackageName(context);
            // The timestamp is read once here, and the same value goes into both the field and the
            // signed string, so the two always agree.
            param.timestamp = System.currentTimeMillis();
            param.currentUrl = currentUrl;

            // sign = MD5(token&appPackage&timestamp[&currentUrl]/storeUrl)
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append(param.token);
            sBuilder.append("&");
            sBuilder.append(param.appPackage);
            sBuilder.append("&");
            sBuilder.append(param.timestamp);
            // The URL segment and its separator are added only for a non-empty URL. For example,
            // token t, package p, timestamp 1000 and no URL give t&p&1000/storeUrl, and with URL u
            // the string is t&p&1000&u/storeUrl. A null token is appended as the text null.
            if (!TextUtils.isEmpty(param.currentUrl)) {
                sBuilder.append("&");
                sBuilder.append(param.currentUrl);
            }
            sBuilder.append("/storeUrl");

            String hash = Utilities.getMD5(sBuilder.toString().getBytes());
            param.sign = hash;
            return param;
        }
    }

    public static class MarketUnloginUrlResult extends BaseRequestResult {
        private String data;

        public String getData() {
            return data;
        }

        public static MarketUnloginUrlResult fromJson(String content) {
            UCLogUtil.e("MarketUnloginUrlResult = " + content);
            try {
                return new Gson().fromJson(content, MarketUnloginUrlResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
