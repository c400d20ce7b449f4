/*
 * Request and response pair for country information. CountriesInfoParam supplies an operation id,
 * a URL built from that id, a construction timestamp and a signature over its own fields.
 * parseData turns the reply into a CommonResponse that wraps CountriesInfoResult, and
 * getParserResult returns that stored response.
 */
package com.platform.usercenter.support.country;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;

public class CountriesInfoProtocol extends BaseProtocol {
    private CommonResponse<CountriesInfoResult> response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    @Override
    protected void parseData(String response) {
        if (!TextUtils.isEmpty(response)) {
            // An empty body skips parsing, so the response stays null or keeps whatever an earlier
            // call parsed.
            this.response = CommonResponse.fromJson(response, new TypeToken<CommonResponse<CountriesInfoResult>>(){}.getType());
        }
    }

    protected CommonResponse<CountriesInfoResult> getResponse() {
        return this.response;
    }

    public static class CountriesInfoParam extends ProtoParam {
        private String sign;
        private long timestamp = System.currentTimeMillis();

        @Override
        protected int getOpID() {
            return 3000119;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.build(getOpID());
        }

        public CountriesInfoParam() {
            // Field initializers run before this body, so timestamp is already set when the fields
            // are turned into the string to sign, while sign is still null at that point.
            this.sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, null));
        }
    }

    public static class CountriesInfoResult {
        //默认国家ID
        public String defaultCountryCode;
        //默认国家名字
        public String defaultCountryName;
        //默认国家电话区号
        public String defaultCountryCallingCode;
        /**
         * Declared as Object, so Gson fills it with generic maps, lists and primitives that mirror
         * whatever JSON arrives.
         */
        public Object countryList;

        /**
         * Returns null for an empty string and for malformed JSON, logging the syntax error, so
         * callers must handle null.
         */
        public static CountriesInfoResult fromGson(String object) {
            if (TextUtils.isEmpty(object)) {
                return null;
            }
            try {
                return new Gson().fromJson(object, CountriesInfoResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("fromJson catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
