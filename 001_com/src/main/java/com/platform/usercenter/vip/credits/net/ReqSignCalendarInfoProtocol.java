/*
 * Fetches sign-in calendar data. The request carries the session token, package, device fields and
 * a computed sign, and the reply is parsed into SignRecords. After parsing, the server's private
 * linkInfo is converted into the public clickInfo, so callers read clickInfo rather than the raw
 * link data.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

import java.util.List;

public class ReqSignCalendarInfoProtocol extends BaseAsyncProtocol<CreditCommonResponse<ReqSignCalendarInfoProtocol.SignRecords>> {

    @Override
    protected void parseData(String message) {
        this.response = CreditCommonResponse.fromJson(message, new TypeToken<CreditCommonResponse<SignRecords>>() {
        }.getType());
        // Runs after response is assigned, because fillClickInfo reads response.data; swapping
        // these two lines would leave clickInfo unset.
        fillClickInfo(BaseApp.mContext);
    }

    private void fillClickInfo(Context context) {
        // A reply that failed to parse, or that has no data, returns here with clickInfo left
        // null.
        if (null == response || null == response.data) {
            return;
        }
        // Any exception from the link conversion is printed and dropped, so parseData still
        // finishes and clickInfo stays null.
        try {
            response.data.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, response.data.linkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SignRecords {
        public String calendarBgimgUrl;
        public String signTimeLineImg;
        public long id;
        public String appKey;
        public String country;
        public String status;
        public String floatImg;
        public String createTime;
        public String updateTime;
        public List<TimeLine> timeLineList;
        public LinkInfo clickInfo;
        /**
         * Private, but Gson still fills it through reflection; only fillClickInfo in the enclosing
         * class reads it, to build clickInfo.
         */
        private LinkDataCredit linkInfo;
    }

    public static class TimeLine extends BaseTimeLine {
        public String giftName;

    }

    public static class ReqSignCalendarInfoParams extends ProtoParam {
        String token;
        long timestamp;
        String model;
        String appPackage;
        String imei;
        @SignField
        String country;
        @SignField
        String sign;

        public ReqSignCalendarInfoParams(String ssoToken, String packageName, String imei) {
            this.token = ssoToken;
            this.country = MarketActionManager.getInstance().getCountry();
            this.appPackage = packageName;
            this.imei = imei;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            // Assigned after all other fields, so the signed string is built from their final
            // values.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 75;
        }
    }
}
