/*
 * Defines the request and response for checking sign-in reminder status. CheckSignStatusParam
 * fills its fields in the constructor and signs them last. When a response arrives, parseData
 * deserializes the JSON into a CreditCommonResponse carrying a CheckSignStatusResult, then turns
 * the result's raw linkInfo into a LinkInfo stored in clickInfo. parseData assigns response before
 * attachClickInfo reads it.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

public class CheckSignStatusProtocol extends BaseAsyncProtocol<CreditCommonResponse<CheckSignStatusProtocol.CheckSignStatusResult>> {

    @Override
    protected void parseData(String responseBody) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // CheckSignStatusResult for data. response is null when the body is empty or the JSON is
        // malformed.
        response = CreditCommonResponse.fromJson(responseBody, new TypeToken<CreditCommonResponse<CheckSignStatusResult>>() {
        }.getType());
        attachClickInfo(BaseApp.mContext);
    }

    /**
     * Skips the conversion when there is no response or no data; any exception is only printed and
     * leaves clickInfo null.
     */
    private void attachClickInfo(Context context) {
        try {
            if (response != null && response.data != null) {
                CheckSignStatusResult checkSignStatusResult = response.data;
                checkSignStatusResult.clickInfo = LinkInfoHelp
                        .getLinkInfoFromCredit(context, checkSignStatusResult.linkInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CheckSignStatusResult {
        public boolean reminderEnable;
        public boolean switchEnable;
        public String remindingMessage;
        public String nextRoundRequestTimeRange;
        public String title;
        public LinkInfo clickInfo;
        /**
         * Raw link data as deserialized, read only by attachClickInfo; toString prints neither
         * this field nor clickInfo.
         */
        private LinkDataCredit linkInfo;

        @Override
        public String toString() {
            return "CheckSignStatusResult{" +
                    "reminderEnable=" + reminderEnable +
                    ", switchEnable=" + switchEnable +
                    ", remindingMessage='" + remindingMessage + '\'' +
                    ", nextRoundRequestTimeRange='" + nextRoundRequestTimeRange + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    public static class CheckSignStatusParam extends ProtoParam {
        public String token;
        public String ssoid;
        public String imei;
        @SignField
        public String country;
        public boolean switchEnable;

        public long timestamp;
        public String model;

        @SignField
        public String sign;

        /**
         * Every other field is assigned before this object is passed to signWithAnnotation, so the
         * sign is computed from the final values; changing a field after construction leaves sign
         * as it was.
         */
        public CheckSignStatusParam(String token, String ssoid, String imei, boolean switchEnable) {
            this.token = token;
            this.ssoid = ssoid;
            this.imei = imei;
            this.country = MarketActionManager.getInstance().getRegion();
            this.switchEnable = switchEnable;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            this.sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 71;
        }
    }
}
