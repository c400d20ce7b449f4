/*
 * Loads the main sign-in page. SignPageInfoParams signs a request carrying only token, package,
 * country and timestamp, and parseData reads the reply into SignPageInfoResult. Parsing runs in
 * three steps, in this order: Gson builds the result, fillClickInfo turns LinkDataCredit values
 * into LinkInfo for the sign module and for each banner, and then the banner list is linked onto
 * the sign module. The game, activity, task and earn-credits types are plain data holders whose
 * clickInfo this parseData never fills.
 */
package com.platform.usercenter.vip.credits.net;

import android.content.Context;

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

public class SignPageInfoProtocol extends BaseAsyncProtocol<CreditCommonResponse<SignPageInfoProtocol.SignPageInfoResult>> {

    @Override
    protected void parseData(String message) {
        // The TypeToken subclass keeps the full generic type, so Gson builds SignPageInfoResult
        // along with its nested lists of ModuleConfig and ActivityBanner.
        this.response = CreditCommonResponse.fromJson(message, new TypeToken<CreditCommonResponse<SignPageInfoResult>>() {
        }.getType());
        // Must run after response is set; fillClickInfo returns at once when response or its data
        // is null.
        fillClickInfo(BaseApp.mContext);
        if (response != null && response.data != null) {
            SignInfoModule signInfoModule = response.data.signInfoModule;
            if (signInfoModule != null) {
                // Copies the reference, not the elements, so the module and the result share one
                // list, and the clickInfo set on each banner above is visible from both.
                signInfoModule.activityBannerList = response.data.activityBannerList;
            }
        }
    }

    private void fillClickInfo(Context context) {
        if (null == response || null == response.data) {
            return;
        }
        try {
            SignInfoModule signInfoModule = response.data.signInfoModule;
            if (signInfoModule != null) {
                // Two separate conversions: creditDetailUrl feeds clickInfo and
                // openVipLinkInfoConfigDTO feeds openVipLinkInfoClickInfo. If the first throws,
                // the second is skipped and the banners below are not processed.
                signInfoModule.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, signInfoModule.creditDetailUrl);
                signInfoModule.openVipLinkInfoClickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, signInfoModule.openVipLinkInfoConfigDTO);
            }

            List<ActivityBanner> activityBanners = response.data.activityBannerList;
            if (activityBanners != null) {
                for (ActivityBanner banner : activityBanners) {
                    // Null entries in the banner list are skipped instead of ending the loop.
                    if (null != banner) {
                        banner.clickInfo = LinkInfoHelp.getLinkInfoFromCredit(context, banner.linkInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SignPageInfoResult {
        /**
         * 签到模块信息
         */
        public SignInfoModule signInfoModule;
        /**
         * 模块序列配置
         */
        public List<ModuleConfig> moduleConfig;
        /**
         * 运营活动Banner序列
         */
        public List<ActivityBanner> activityBannerList;
    }

    /**
     * Its two LinkInfo fields are filled by fillClickInfo from the private creditDetailUrl and
     * openVipLinkInfoConfigDTO. Whatever Gson puts in its activityBannerList is replaced in
     * parseData by the result-level list, even when that list is null.
     */
    public static class SignInfoModule extends BaseResultDto {
        /**
         * 签到后积分
         */
        public int amount;
        /**
         * 连续签到次数
         */
        public int continuousTimes;
        public boolean heytapVip;
        /**
         * 签到后到期积分
         */
        public int expiredCredit;
        public boolean todaySignStatus;
        public String signDesc;
        /**
         * 跳转积分页
         */
        public LinkInfo clickInfo;
        private LinkDataCredit creditDetailUrl;
        public String vipSignPrivilegeDesc;
        public String vipSignPrivilegeButtonDesc;
        /**
         * 开通跳转链接
         */
        public LinkInfo openVipLinkInfoClickInfo;
        private LinkDataCredit openVipLinkInfoConfigDTO;
        /**
         * 签到日历信息
         */
        public List<TimeLine> timeLine;
        public String processToken;
        /**
         * Banner序列
         */
        public List<ActivityBanner> activityBannerList;
    }

    public static class SignGameInfoModule extends BaseResultDto {
        public List<SignGameInfo> list;
    }

    public static class SignGameInfo {
        public LinkInfo clickInfo;
        public String imgUrl;
        /**
         * 推荐语
         */
        public String recommend;
        /**
         * 游戏id
         */
        public String gameId;
        /**
         * 游戏上下架状态
         */
        public String shelves;
        @Deprecated
        public String appDesc;
        /**
         * 宣传数据
         */
        public PropagandaInfo propagandaInfo;
        /**
         * Private and never converted by this protocol's fillClickInfo, so SignGameInfo.clickInfo
         * stays as Gson left it.
         */
        private LinkDataCredit linkInfo;
    }

    public static class PropagandaInfo {
        public String propagandaDesc;
        public String propagandaTitle;
        public String propagandaImgUrl;
    }

    public static class Banner extends BaseResultDto {
        /**
         * 资源链接
         */
        public String imgUrl;
        /**
         * 活动状态
         */
        public String activityStatus;
        /**
         * 图片描述
         */
        public String imgDesc;
        public int remainingDays;
        public LinkInfo clickInfo;
        private LinkDataCredit linkInfo;
    }

    public static class ActivityModule extends BaseResultDto {
        /**
         * 模块标题
         */
        public String moduleTitle;
        /**
         * 模块副标题
         */
        public String moduleSubtitle;
        public int remainingDays;
        public List<Banner> list;
        /**
         * 查看全部
         */
        public LinkInfo clickInfo;
        private LinkDataCredit clickForMore;
    }

    public static class TaskInfo {
        public LinkInfo clickInfo;
        /**
         * 标题
         */
        public String title;
        /**
         * 资源链接
         */
        public String imgUrl;
        /**
         * 副标题
         */
        public String subtitle;
        /**
         * 文字描述
         */
        public String taskDesc;
        /**
         * 按钮描述
         */
        public String buttonText;
        private LinkDataCredit linkInfo;
    }

    public static class EarnCreditsModule extends BaseResultDto {
        public LinkInfo clickInfo;
        /**
         * 模块标题
         */
        public String moduleTitle;
        /**
         * 模块副标题
         */
        public String moduleSubtitle;
        public List<TaskInfo> list;
        private LinkDataCredit clickForMore;
    }

    /**
     * Adds nothing to BaseTimeLine; it is its own type for the timeLine list of SignInfoModule.
     */
    public static class TimeLine extends BaseTimeLine {
    }

    public static class ActivityBanner {
        public int displayOrder;
        public String imgUrl;
        public String imgDesc;
        public String title;
        public LinkInfo clickInfo;
        /**
         * 活动状态
         */
        public String activityStatus;
        /**
         * Public, unlike the linkInfo fields of the other types here; fillClickInfo reads it to
         * fill clickInfo.
         */
        public LinkDataCredit linkInfo;
    }

    /**
     * The natural ordering is ascending priority, so sorting a list of these puts the lowest
     * priority value first.
     */
    public static class ModuleConfig implements Comparable<ModuleConfig> {
        public String code;
        public String name;
        /**
         * 序列
         */
        public int priority;

        @Override
        public int compareTo(ModuleConfig o) {
            // Negative when this priority is lower: priority 1 against 3 gives -2, so the
            // priority-1 module sorts first, and equal priorities give 0.
            return priority - o.priority;
        }
    }

    /**
     * Carries no model or imei field; the request has only token, package, country, timestamp and
     * sign.
     */
    public static class SignPageInfoParams extends ProtoParam {
        private String token;
        private String appPackage;
        @SignField
        private String country;
        private long timestamp;
        @SignField
        private String sign;

        public SignPageInfoParams(String ssoToken, String packageName) {
            token = ssoToken;
            country = MarketActionManager.getInstance().getCountry();
            appPackage = packageName;
            timestamp = System.currentTimeMillis();
            // The sign is computed last, after country and timestamp are set.
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 67;
        }
    }
}
