/*
 * Reports analytics events through NearMeStatistics. Callers either chain StatBuilder setters and
 * finish with statistics(), or call onCommon directly. onCommon adds the package, app version,
 * push id, OpenID headers on Android Q and later, cached region values and the isexp flag before
 * handing the map over and requesting an upload. onStatisticsPageVisit tracks the current and
 * previous page ids in static fields, so visits must be reported in navigation order.
 */
package com.platform.usercenter.support.statistics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.util.HashMap;
import java.util.Map;

public class WBStatisticsHelper {
    /**
     * Tag and event id pairs; page visits are sent as tag 100 with event 100001.
     */
    public static final String LOG_TAG_100 = "100";
    public static final String LOG_TAG_101 = "101";
    public static final String LOG_TAG_102 = "102";

    public static final String EVENT_ID_100_100001 = "100001";
    public static final String EVENT_ID_101_101105 = "101105";
    public static final String EVENT_ID_102_102107 = "102107";


    public static String K_PAGE_ID = "page_id";

    public static String K_SOURCE_PAGE_ID = "source_page_id";

    public static String K_PAGE_CLASS = "page_class_name";

    public static String K_PAGE_TITLE = "page_title";

    public static String K_RESULT_ID = "result_id";

    public static String K_VERIFY_SCENES = "verify_scenes";

    public static String K_ISEXP = "isexp";

    public static String K_RESULT = "result";

    public static String K_MSG = "msg";

    public static String K_MSG_ID = "msg_id";

    public static String K_REQPKG = "req_pkg";

    public static String K_FAIL_REASON = "fail_reason";

    public static String K_BUSNISS = "business";

    /**
     * "0" is both the starting page id and the marker for leaving a page.
     */
    public static String V_DEFAULT = "0";

    public static String V_TRUE = "true";

    public static String V_FALSE = "false";

    public static String V_SUCCESS = "success";

    public static String V_FAIL = "fail";

    private static final String TAG = "WBStatisticsHelper";

    /**
     * 当前页面id
     */
    private static String mPageId = "0";

    /**
     * 上个页面id
     */
    private static String mSourceId = "0";

    /**
     * 公共map
     */
    private static Map<String, String> mCommonInfoMap;


    /**
     * Collects one event's tag, id and info map; statistics() hands them to onCommon.
     */
    public static class StatBuilder {
        private String logTag;
        private String eventId;
        private HashMap<String, String> eventInfo;
        private long startMills;


        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * The map is kept by reference, so putInfo calls and the fields onCommon adds all land in
         * the caller's map.
         */
        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        /**
         * 设置开始时间时间
         */
        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        /**
         * Creates the map on first use so putInfo works without eventInfo; a later eventInfo call
         * discards everything added so far.
         */
        public StatBuilder putInfo(String key, String value) {
            if (null == eventInfo) {
                eventInfo = Maps.newHashMap();
            }
            eventInfo.put(key, value);
            return this;
        }


        public void statistics() {
            // debug模式打印上报日志
            if (EnvConstantManager.getInstance().DEBUG()) {
                // The debug log shows the map before onCommon adds its common fields.
                String log = "statistics logTag = " + logTag + "\n statistics eventId = " + eventId + "\n statistics statistics logmap = " + eventInfo;
                UCLogUtil.e("埋点上报：" + log);
            }
            onCommon(logTag, eventId, eventInfo);
        }

    }

    /**
     * 普通数据上报
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> eventInfo) {
        // A null map is replaced by a new one; a non-null map is written into directly, so the
        // caller sees every added field.
        if (null == eventInfo) {
            eventInfo = Maps.newHashMap();
        }
        // A caller-supplied "reqpkg" is kept and only a missing or empty one is filled in, whereas
        // app_version below is always overwritten.
        if (TextUtils.isEmpty(eventInfo.get("reqpkg"))) {
            eventInfo.put("reqpkg", BaseApp.mContext.getPackageName());
        }
        eventInfo.put("app_version", String.valueOf(ApkInfoHelper.getVersionCode(BaseApp.mContext)));

        AccountManager.IAcPush pushProvider = AccountInitApi.getPushImpl();
        // Without a push implementation, regid is sent as an empty string.
        eventInfo.put("regid", pushProvider != null ? pushProvider.getPushId() : "");
        if (Version.hasQ()) {
            // Android Q and later: add the OpenID headers
            eventInfo.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        }

        // Region values are read on the first event only and cached for the life of the process,
        // so a later region change is not reported. They are applied after the caller's fields and
        // overwrite any keys with the same name.
        if (mCommonInfoMap == null){
            mCommonInfoMap = new HashMap<>();
            mCommonInfoMap.put("regionMask", UCDeviceInfoUtil.getRegionMark());
            mCommonInfoMap.put("curRegion", UCDeviceInfoUtil.getCurRegion());
            mCommonInfoMap.put("region",UCDeviceInfoUtil.getCurRegion());
        }

        eventInfo.putAll(mCommonInfoMap);

        // Set last, so any caller value for isexp is replaced by "true" or "false" from
        // UCRuntimeEnvironment.sIsExp.
        eventInfo.put(K_ISEXP, UCRuntimeEnvironment.sIsExp ? V_TRUE : V_FALSE);

        UCLogUtil.d(TAG, "onCommon");
        // Any Throwable from the statistics library, errors included, is caught and only logged,
        // so reporting cannot break the caller.
        try {
            NearMeStatistics.onCommon(BaseApp.mContext, logTag, eventId, eventInfo);
            NearMeStatistics.startUpload(BaseApp.mContext);
        }catch (Throwable e){
            UCLogUtil.e(TAG, "NearMeStatistics is error");
        }
    }

    public static void onStatisticsPageVisit(String targetPage, String targetClass, String targetValue, HashMap<String, String> eventInfo) {
        // An empty or "0" target reports nothing and resets only mSourceId; mPageId is kept, so
        // the next real visit still takes the last page as its source. Example: visiting A, then
        // "0", then B reports B with source A.
        if (TextUtils.isEmpty(targetPage) || TextUtils.equals(targetPage, V_DEFAULT)) {
            //如果为空的情况下为默认跳出页面
            mSourceId = V_DEFAULT;
        } else {
            // The old current page must become the source before the target is stored. Example:
            // the first visit to A reports source "0", the initial value, and a following visit to
            // B reports source A.
            mSourceId = mPageId;
            mPageId = targetPage;
            if (eventInfo == null) {
                eventInfo = Maps.newHashMap();
            }
            eventInfo.put(K_PAGE_ID, targetPage);
            eventInfo.put(K_SOURCE_PAGE_ID, mSourceId);
            eventInfo.put(K_PAGE_CLASS, targetClass);
            eventInfo.put(K_PAGE_TITLE, targetValue);
            WBStatisticsHelper.onCommon(LOG_TAG_100, EVENT_ID_100_100001, eventInfo);
        }
    }


}
