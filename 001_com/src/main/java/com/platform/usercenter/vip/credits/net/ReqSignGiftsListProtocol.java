/*
 * Fetches one page of sign-in gift records. ReqSignParams adds page and size to the token,
 * package, device and country fields and signs them. parseData reads the reply as a list of
 * SignGiftRecord, and then each record gets its public clickInfo built from its private linkInfo.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

import java.util.List;

public class ReqSignGiftsListProtocol extends BaseAsyncProtocol<CreditCommonResponse<List<ReqSignGiftsListProtocol.SignGiftRecord>>> {

    @Override
    protected void parseData(String message) {
        // The TypeToken keeps List<SignGiftRecord> as the full type, so Gson builds SignGiftRecord
        // objects for the list elements instead of generic maps.
        this.response = CreditCommonResponse.fromJson(message, new TypeToken<CreditCommonResponse<List<SignGiftRecord>>>() {
        }.getType());
        fillClickInfo(BaseApp.mContext);
    }

    private void fillClickInfo(Context context) {
        if (null == response || null == response.data) {
            return;
        }
        // One try covers the whole loop, so an exception while converting one record ends the loop
        // and leaves clickInfo null on that record and on every record after it.
        try {
            List<SignGiftRecord> signGiftRecordList = response.data;
            if (signGiftRecordList != null) {
                for (SignGiftRecord signGiftRecord : signGiftRecordList) {
                    signGiftRecord.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, signGiftRecord.linkInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SignGiftRecord extends BaseResultDto {
        public String giftId;
        /**
         * CREDIT 代表积分
         */
        public String giftType;
        /**
         * 奖品对应的图标
         */
        public String giftImgUrl;
        /**
         * 按钮文本
         */
        public String buttonText;
        /**
         * 剩余天数
         */
        public int remainderDays;
        public long grantTime;
        public LinkInfo clickInfo;
        /**
         * Filled by Gson despite being private, and read only by fillClickInfo in the enclosing
         * class.
         */
        private LinkDataCredit linkInfo;
    }

    public static class ReqSignParams extends ProtoParam {
        public String token;
        public long timestamp;
        public String model;
        public String appPackage;
        public String imei;
        public int page;
        public int size;
        @SignField
        public String country;
        @SignField
        public String sign;

        /**
         * page and size are stored as given, with no range check here.
         */
        public ReqSignParams(String ssoToken, String packageName, String imei, int page, int size) {
            this.token = ssoToken;
            this.country = MarketActionManager.getInstance().getCountry();
            this.appPackage = packageName;
            this.imei = imei;
            this.page = page;
            this.size = size;
            this.timestamp = System.currentTimeMillis();
            this.model = Build.MODEL;
            // Kept as the last assignment so the signing pass sees page, size, timestamp and the
            // other fields already set.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 70;
        }
    }
}
