/*
 * Loads one content module of the sign-in page, selected by the moduleType sent in
 * SignPageSourceParams. The reply is parsed into SignPageSourceResult, which has a title, a
 * subtitle, a list of SourceResult items and a link for more. After Gson builds the result,
 * fillClickInfo turns the private clickForMore and each item's private linkInfo into LinkInfo
 * objects. LotteryResult, BannerResult, BizTaskResult and GameResult each wrap one
 * SignPageSourceResult in a separate BaseResultDto subtype.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;
import android.os.SystemClock;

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

public class SignPageSourceProtocol extends BaseAsyncProtocol<CreditCommonResponse<SignPageSourceProtocol.SignPageSourceResult>> {


    @Override
    protected void parseData(String s) {
        // The TypeToken subclass keeps SignPageSourceResult as the data type at runtime, so Gson
        // builds the right class.
        this.response = CreditCommonResponse.fromJson(s, new TypeToken<CreditCommonResponse<SignPageSourceResult>>() {
        }.getType());
        // Needs response already assigned; a null response or null data makes fillClickInfo do
        // nothing.
        fillClickInfo(BaseApp.mContext);
    }

    private void fillClickInfo(Context context) {
        if (null == response || null == response.data) {
            return;
        }
        try {
            // Converted before the item loop in the same try, so a failure here also leaves every
            // item's clickInfo null.
            response.data.clickMoreInfo = LinkInfoHelp.getLinkInfoFromCredit(context, response.data.clickForMore);
            List<SourceResult> sourceResults = response.data.list;
            if (sourceResults != null) {
                // An index loop over the list: null items are skipped, while an exception on any
                // item ends the loop for the rest.
                for (int i = 0; i < sourceResults.size(); i++) {
                    SourceResult sourceResult = sourceResults.get(i);
                    if (null != sourceResult) {
                        sourceResult.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, sourceResult.linkInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SignPageSourceResult {
        public String moduleTitle;
        public String moduleSubtitle;
        public List<SourceResult> list;
        public LinkInfo clickMoreInfo;
        /**
         * Private; Gson fills it by reflection, and fillClickInfo in the outer class converts it
         * into clickMoreInfo.
         */
        private LinkDataCredit clickForMore;
    }

    public static class SourceResult {
        public String appKey;
        public int activityCycle;
        public String status;
        public String imgUrl;
        public String imgType;
        public String showType;
        public long startTime;
        public long endTime;
        public ShowDetail showDetail;
        public List<AwardDetail> awardDetail;
        public String expired;
        /**
         * 领奖时间
         */
        public String takePrizeTimeStr;
        public String credits;
        public String displayOrder;
        public String title;
        public String subtitle;
        /**
         * 某些类型的按钮文字
         */
        public String buttonText;
        /**
         * 大抽奖周期
         */
        public int lotteryCycle;
        public long currentTime;
        public LinkInfo clickInfo;
        /**
         * Private, and converted to clickInfo by fillClickInfo; an item whose linkInfo is null is
         * still passed to the conversion.
         */
        private LinkDataCredit linkInfo;
        public String description;
    }

    public static class ShowDetail {
        public String taskDesc;
        public String imgUrl;
        public String title;
        public String buttonText;
    }

    public static class AwardDetail {
        public String awardGrade;
        public String awardName;
        public String awardImgUrl;
        public String awardInfo;
    }

    public static class LotteryResult extends BaseResultDto {
        /**
         * Taken from SystemClock.elapsedRealtime, which counts milliseconds since boot and does
         * not move when the wall clock changes, so the time passed since construction is
         * elapsedRealtime() minus this value.
         */
        public long mStartRealtime;
        public SignPageSourceResult mSignPageSourceResult;

        public LotteryResult(SignPageSourceResult signPageSourceResult) {
            mStartRealtime = SystemClock.elapsedRealtime();
            mSignPageSourceResult = signPageSourceResult;
        }
    }

    public static class BannerResult extends BaseResultDto {
        public SignPageSourceResult mSignPageSourceResult;

        public BannerResult(SignPageSourceResult signPageSourceResult) {
            mSignPageSourceResult = signPageSourceResult;
        }
    }

    public static class BizTaskResult extends BaseResultDto {
        public SignPageSourceResult mSignPageSourceResult;

        public BizTaskResult(SignPageSourceResult signPageSourceResult) {
            mSignPageSourceResult = signPageSourceResult;
        }
    }

    public static class GameResult extends BaseResultDto {
        public SignPageSourceResult mSignPageSourceResult;

        public GameResult(SignPageSourceResult signPageSourceResult) {
            mSignPageSourceResult = signPageSourceResult;
        }
    }

    public static class SignPageSourceParams extends ProtoParam {
        /**
         * The fields are private, so the request is built only through this constructor, which
         * also computes the sign.
         */
        private String token;
        private String appPackage;
        @SignField
        private String country;
        private String moduleType;
        private long timestamp;
        @SignField
        private String sign;

        /**
         * moduleType is stored as given, with no check.
         */
        public SignPageSourceParams(String ssoToken, String packageName, String moduleType) {
            token = ssoToken;
            country = MarketActionManager.getInstance().getCountry();
            appPackage = packageName;
            timestamp = System.currentTimeMillis();
            this.moduleType = moduleType;
            // Called after moduleType and timestamp are set, so the signing pass sees them.
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 77;
        }
    }
}
