/*
 * Builds signed requests carrying a user token plus a kick-out token or an imei, and parses the
 * reply into a CommonResponse of the empty KickOutDeviceResult. It extends BaseProtocol, so it
 * keeps its own response field and returns it through getParserResult. OfflineIOTParam reuses the
 * kick-out signing with an extra field and another operation id.
 */
package com.platform.usercenter.vip.ui.mine.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.lang.reflect.Type;

public class KickOutDeviceProtocol extends BaseProtocol {

    private CommonResponse<KickOutDeviceResult> response;

    @Override
    protected Object getParserResult() {
        // Returns whatever parseData last stored, or null before any parse.
        return getResponse();
    }

    protected CommonResponse<KickOutDeviceResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String json) {
        Type type = new TypeToken<CommonResponse<KickOutDeviceResult>>() {
        }.getType();
        response = CommonResponse.fromJson(json, type);
    }

    public static class KickOutDeviceParam extends ProtoParam {

        private String kickoutToken;
        private String userToken;
        private long timestamp;

        @SignField
        protected String sign;

        public KickOutDeviceParam(String kickoutToken, String userToken) {

            this.kickoutToken = kickoutToken;
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            // The signed text comes from this object through UCSignHelper.signWithAnnotation; no
            // key pair is appended here, unlike the hand-built strings in the other params.
            String signWithoutKey = UCSignHelper.signWithAnnotation(this);
            sign = SignHelper.sign(signWithoutKey);
        }

        @Override
        protected int getOpID() {
            return 3000016;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.build(getOpID());
        }

    }

    public static class OfflineIOTParam extends KickOutDeviceParam {

        private String imei;

        public OfflineIOTParam(String userToken, String imei) {

            // kickoutToken is passed as null, and the sign built in the super constructor ran
            // before imei was assigned.
            super(null, userToken);
            this.imei = imei;

            // Recomputed so the stored sign reflects the object with imei set; it overwrites the
            // earlier value.
            String signWithoutKey = UCSignHelper.signWithAnnotation(this);
            sign = SignHelper.sign(signWithoutKey);
        }

        /**
         * getUrl is inherited but calls this override, so the URL is built from 3000106.
         */
        @Override
        protected int getOpID() {
            return 3000106;
        }
    }

    public static class KickOutDeviceResult {
    }

}
