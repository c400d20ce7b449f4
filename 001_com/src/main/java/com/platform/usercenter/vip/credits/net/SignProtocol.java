/*
 * Performs the daily sign-in. SignParam signs a request carrying token, package, country, model,
 * the device imei and a processToken, and parseData reads the reply into SignResult. The reply can
 * nest a popup with a commodity block. fillClickInfo walks the chain from SignResult to
 * SignPopupInfo to PopupInfo to SignCommodities to each CommodityInfo, turning each private
 * LinkDataCredit into a public LinkInfo. Unlike the other requests, the signing input here has the
 * app signature digest appended before SignHelper.sign.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.ApkInfoHelper;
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
import com.platform.usercenter.ac.utils.DeviceContext;

import java.util.List;

public class SignProtocol extends BaseAsyncProtocol<CreditCommonResponse<SignProtocol.SignResult>> {


    @Override
    protected void parseData(String s) {
        this.response = CreditCommonResponse.fromJson(s, new TypeToken<CreditCommonResponse<SignResult>>() {
        }.getType());
        // Runs only after response is set, since fillClickInfo reads response.data.
        fillClickInfo(BaseApp.mContext);
    }

    private void fillClickInfo(Context context) {
        if (null == response || null == response.data) {
            return;
        }
        try {
            // The top-level link is converted first and outside any null check on the popup, so it
            // is filled even when no popup is returned.
            response.data.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, response.data.linkInfo);
            SignPopupInfo signPopupInfo = response.data.signPopupInfo;
            // Each level is checked for null before going deeper, so a missing popup, popupInfo or
            // commodity block ends the walk with the levels above already filled.
            if (signPopupInfo != null) {
                signPopupInfo.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, signPopupInfo.linkInfo);
                if (signPopupInfo.popupInfo != null) {
                    SignCommodities signPopupCommodity = signPopupInfo.popupInfo.signPopupCommodity;
                    if (signPopupCommodity != null) {
                        signPopupCommodity.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, signPopupCommodity.clickForMore);
                        List<CommodityInfo> commodityList = signPopupCommodity.commodityList;
                        // A null or empty list is skipped, and null entries inside it are skipped
                        // one by one.
                        if (commodityList != null && commodityList.size() > 0) {
                            for (CommodityInfo commodityInfo : commodityList) {
                                if (commodityInfo != null) {
                                    commodityInfo.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, commodityInfo.linkInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, so links filled before it stay set and the rest
            // stay null.
            e.printStackTrace();
        }
    }

    public static class SignPopupInfo {
        public String country;
        public String id;
        public String appLowVersion;
        public String status;
        public String appKey;
        public PopupInfo popupInfo;
        public String targetUser;
        public LinkInfo clickInfo;
        private LinkDataCredit linkInfo;
    }

    public static class PopupInfo {
        public String activityDesc;
        public String popupType;
        public String title;
        public String imgUrl;
        public SignCommodities signPopupCommodity;
        public String imgDesc;
    }

    /**
     * Declared without static, unlike SignPopupInfo and PopupInfo, so it is an inner class tied to
     * an enclosing SignProtocol instance.
     */
    public class SignCommodities {
        public String country;
        public List<CommodityInfo> commodityList;
        public String clickForMoreText;
        public LinkInfo clickInfo;
        private LinkDataCredit clickForMore;
    }

    public static class SignResult {
        public int signCredit;
        public int signGiftCredit;
        public String buzRegion;
        public String giftImgUrl;
        public String giftId;
        public long granteTime;
        public String creditBalance;
        public String giftType;
        public String signGiftStatus;
        public int continuousTimes;
        public String signGiftIconUrl;
        public int vipSignScore;
        public int monthVipSignScore;
        /**
         * 按钮文字
         */
        public String buttonText;
        /**
         * 副标题
         */
        public String vipSignDesc;
        public LinkInfo clickInfo;
        public SignPopupInfo signPopupInfo;
        /**
         * Read only by fillClickInfo, to build clickInfo.
         */
        private LinkDataCredit linkInfo;//点击跳转

        /**
         * TextUtils.equals is null-safe: a null giftType gives false, only the exact value
         * "CREDIT" gives true, and "credit" gives false.
         */
        public boolean isTypeCredit() {
            return TextUtils.equals("CREDIT", giftType);
        }
    }

    public static class PromotionActivity {
        public int promotionBenchmarkPricing;

        public int promotionCashAmount;

        public int promotionDiscount;

        public int promotionMinCredits;

        public int promotionMaxCredits;

        public int promitionPrice;
    }

    public class CommodityInfo {
        public String commodityName;
        public String commodityType;
        public String commodityBelongType;
        public int commodityInventory;
        public Long commodityId;
        /**
         * A boxed Integer, so if the JSON leaves it out it stays null rather than 0, unlike the
         * int price fields.
         */
        public Integer benchmarkPricing;//基准定价
        /**
         * 积分定价
         */
        public int creditPrice;
        public String imgUrl;
        public String commodityTypeDetail;
        public int costPrice;
        public String exchangePriceType;
        public String pricingType;
        public int cashAmount;
        public int exchangePrice;
        public List<CommodityLable> lables;
        public double marketPrice;
        public double discountCashAmt;
        public int discountExchangePrice;
        public Integer maxCredits;
        public Integer minCredits;
        public String forbbidenType;
        public Integer promotionDiscount;
        public PromotionActivity promotionActivity;
        public LinkInfo clickInfo;
        private LinkDataCredit linkInfo;
    }

    public class CommodityLable {
        public String lableType;
        public String lableWord;
        public String lableColor;
    }

    /**
     * The constructor sets every field and computes the sign last.
     */
    public static class SignParam extends ProtoParam {
        String token;
        String appPackage;
        @SignField
        String country;
        String model;
        String imei;
        long timestamp;
        String processToken;
        @SignField
        String sign;

        public SignParam(String token, String appPackage, String model, String processToken) {
            this.token = token;
            this.country = MarketActionManager.getInstance().getCountry();
            this.appPackage = appPackage;
            // imei is not a constructor argument; it is read from DeviceContext using the
            // application context BaseApp.mContext.
            this.imei = DeviceContext.getInstance(BaseApp.mContext).getOsImei();
            this.model = model;
            this.processToken = processToken;
            timestamp = System.currentTimeMillis();
            // Builds the string to sign from the annotated object, after every other field is set.
            String objStr = UCSignHelper.signWithAnnotation(this);
            // The signature digest of the app named by appPackage is appended before the final
            // sign, so the sign depends on both the request fields and that digest.
            objStr += ApkInfoHelper.getSignatureDigest(appPackage, BaseApp.mContext);
            // sign is still null while the string is built, and is set only here.
            sign = SignHelper.sign(objStr);
        }

        @Override
        protected int getOpID() {
            return 68;
        }
    }
}
