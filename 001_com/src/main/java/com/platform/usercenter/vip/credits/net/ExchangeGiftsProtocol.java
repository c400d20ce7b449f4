/*
 * Defines the request and response for loading exchangeable gifts. ExchangeGiftParam signs its
 * fields on construction. parseData deserializes the response into an ExchangeGiftInfoResult and
 * then converts raw link data into LinkInfo objects: clickForMore becomes clckInfo on the result,
 * and each commodity's linkInfo becomes its clickInfo. The credits list adapter shows an
 * ExchangeGiftInfoResult as view type 5.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.MarketActionManager;

import java.util.List;

public class ExchangeGiftsProtocol extends
        BaseAsyncProtocol<CreditCommonResponse<ExchangeGiftsProtocol.ExchangeGiftInfoResult>> {

    @Override
    protected void parseData(String responseBody) {
        // The type token keeps ExchangeGiftInfoResult as the concrete class of data; response is
        // null when the body is empty or the JSON is malformed.
        response = CreditCommonResponse.fromJson(responseBody, new TypeToken<CreditCommonResponse<ExchangeGiftInfoResult>>() {
        }.getType());
        attachLinkInfos(BaseApp.mContext);
    }

    /**
     * All conversions share one try block, so an exception from any of them stops the rest.
     * Commodities after the failing one keep a null clickInfo, and the error is only printed. A
     * null commodityList skips the loop.
     */
    private void attachLinkInfos(Context context) {
        try {
            if (response != null && response.data != null) {
                ExchangeGiftInfoResult result = response.data;
                result.clckInfo = LinkInfoHelp.getLinkInfoFromCredit(context, result.clickForMore);
                List<CommodityInfo> lstCommodityInfos = result.commodityList;
                if (lstCommodityInfos != null) {
                    for (CommodityInfo info : lstCommodityInfos) {
                        info.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, info.linkInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ExchangeGiftInfoResult extends BaseResultDto {
        public String freeLoginUrl;
        public LinkInfo clckInfo;  //兑换更多礼物的跳转链接
        public String clickForMoreText; //兑换更多礼物按钮文案
        public List<CommodityInfo> commodityList;

        /**
         * Raw link for the exchange-more button, read only by attachLinkInfos to build clckInfo.
         */
        private LinkDataCredit clickForMore;
    }

    public static class CommodityInfo {

        public String commodityId;
        public String commodityName;
        public String creditPrice;
        public String marketPrice;
        public String exchangePriceType;

        public String imgUrl;

        public String forbbidenType;
        public List<CommodityLable> lables;

        public String pricingType;
        public int benchmarkPricing;
        public int cashAmount;
        public int minCredits;
        public int maxCredits;
        public PromotionActivity promotionActivity;

        public LinkInfo clickInfo; // 商品的跳转链接

        /**
         * Raw link data for this commodity, converted into clickInfo after parsing.
         */
        private LinkDataCredit linkInfo;
    }

    public static class PromotionActivity {
        public int promitionPrice;
        public int promotionBenchmarkPricing;
        public int promotionCashAmount;
        public int promotionDiscount;
        public int promotionMaxCredits;
        public int promotionMinCredits;
    }

    public static class CommodityLable {
        public String lableWord;
        public String lableType;
        public String lableColor;
    }

    /**
     * Fields are package-private. The constructor fills token, region, package and the current
     * time, then signs.
     */
    public static class ExchangeGiftParam extends ProtoParam {

        String token;
        @SignField
        String country;
        String appPackage;
        long timestamp;

        @SignField
        String sign;


        public ExchangeGiftParam(String token, String appPackage) {
            this.token = token;
            this.country = MarketActionManager.getInstance().getRegion();
            this.appPackage = appPackage;
            this.timestamp = System.currentTimeMillis();
            // Signing runs last, so every field already holds its final value when this object is
            // passed in.
            this.sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 69;
        }
    }


}
