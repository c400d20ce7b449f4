/*
 * Defines the request and response for fetching the details of one sign-in gift.
 * GetSignGiftDetailParam fills the gift id, device and region fields and signs them on
 * construction. parseData deserializes the response into a GetSignGiftDetailResult and converts
 * its raw linkInfo into the clickInfo LinkInfo.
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

public class GetSignGiftDetailProtocol extends BaseAsyncProtocol<CreditCommonResponse<GetSignGiftDetailProtocol.GetSignGiftDetailResult>> {

    @Override
    protected void parseData(String responseBody) {
        // An empty body or malformed JSON leaves response null, and attachClickInfo then skips it.
        response = CreditCommonResponse.fromJson(responseBody, new TypeToken<CreditCommonResponse<GetSignGiftDetailResult>>() {
        }.getType());
        attachClickInfo(BaseApp.mContext);
    }

    /**
     * An exception from the conversion is printed and leaves clickInfo null; the rest of the
     * parsed result is kept.
     */
    private void attachClickInfo(Context context) {
        try {
            if (response != null && response.data != null) {
                GetSignGiftDetailResult result = response.data;
                result.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, result.linkInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class GetSignGiftDetailResult {
        public String giftType;
        public String giftName;
        public String giftDesc;
        public String giftImgUrl;
        public String couponCode;
        public long grantTime;

        public LinkInfo clickInfo;
        /**
         * Raw link data from the JSON, read only to build clickInfo.
         */
        private LinkDataCredit linkInfo;
    }

    public static class GetSignGiftDetailParam extends ProtoParam {

        public String token;
        @SignField
        public String country;
        public String appPackage;
        public String giftId;
        public String imei;

        public long timestamp;
        public String model;

        @SignField
        public String sign;


        /**
         * Region is read from MarketActionManager, and time and model come from the system. The
         * sign is computed last, from the fully assigned object.
         */
        public GetSignGiftDetailParam(String token, String appPackage, String giftId, String imei) {
            this.token = token;
            this.country = MarketActionManager.getInstance().getRegion();
            this.appPackage = appPackage;
            this.giftId = giftId;
            this.imei = imei;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            this.sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 72;
        }
    }
}
