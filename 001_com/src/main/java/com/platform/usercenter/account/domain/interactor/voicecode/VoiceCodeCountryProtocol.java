/*
 * Fetches a list of country strings and caches it in shared preferences. loadCountries sends a
 * JSON request built from a freshly signed, timestamped VioceCodeCountryParam. parseData turns the
 * reply into a VoiceCodeCountryResponse with Gson. When success is true and the list is non-empty,
 * it stores the list as JSON. getParserResult returns that same parsed object.
 */
package com.platform.usercenter.account.domain.interactor.voicecode;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

public class VoiceCodeCountryProtocol extends BaseProtocol {

    /**
     * Stays null until a parse succeeds. Because the assignment never completes when parsing
     * fails, a failed parse leaves the previous value in place.
     */
    VoiceCodeCountryResponse response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected VoiceCodeCountryResponse getResponse() {
        return response;
    }

    @Override
    protected void parseData(String data) {
        try {
            // Gson throws on malformed JSON. The catch swallows this, so no countries are saved
            // for that reply.
            response = new Gson().fromJson(data, VoiceCodeCountryResponse.class);
            if (null != response && response.success) {
                saveCountryList(response.data);
            }
        } catch (Exception e) {
            // 解析失败时忽略
        }
    }

    private void saveCountryList(List<String> countryList) {
        // A null or empty list writes nothing, so a list cached earlier is kept.
        if (Utilities.isNullOrEmpty(countryList)) {
            return;
        }
        // 检测字段是否有效，有效时才保存
        SharedPrefsHelper.setVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(response.data));
    }

    public void loadCountries(final int opType){
        // opType is passed straight to sendRequestByJson. Each call builds a new param, so its
        // timestamp and sign are new every time.
        super.sendRequestByJson(opType, new VioceCodeCountryParam(), new NetworkCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to VoiceCodeCountryResponse, the type getParserResult
                // returns.
                handleResponse((VoiceCodeCountryResponse) result);
            }

            public void handleResponse(VoiceCodeCountryResponse response){

            }

            @Override
            public void onFail(int code) {
            }
        });
    }

    public static class VoiceCodeCountryResponse {
        /**
         * Gson fills these fields by matching JSON keys to field names. This includes the private
         * data field.
         */
        public boolean success;
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

    }

    public static class VioceCodeCountryParam extends ProtoParam {

        public long timestamp;
        @SignField
        public String sign;

        public VioceCodeCountryParam() {
            this.timestamp = System.currentTimeMillis();
            // The sign is computed after the timestamp is set, because the signing input is read
            // from this object's fields.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 3000114;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }
    }
}
