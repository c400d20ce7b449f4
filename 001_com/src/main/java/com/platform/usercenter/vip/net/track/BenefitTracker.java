/*
 * Turns each UI action into one statistics event. The page picks the log tag, the action picks the
 * event id, and element and content name what was touched. Every method except trackHomeVisit goes
 * through report, which always puts both keys into a fresh map even when their values are null;
 * trackHomeVisit builds its own map with visit_time and source instead. The class holds no state
 * and cannot be instantiated, so its methods may be called from anywhere in any order.
 */
package com.platform.usercenter.vip.net.track;

import com.platform.usercenter.support.statistics.WBStatisticsHelper;

import java.util.HashMap;

/**
 * Statistics of the member home, benefit centre, daily welfare and "mine" pages. Every event goes
 * to WBStatisticsHelper.onCommon under the page's log tag; a name or id that the caller does not
 * have is sent as null.
 */
public final class BenefitTracker {
    /**
     * One log tag per page. Each public method uses exactly one of these tags, which is how the
     * events of the four pages are kept apart.
     */
    private static final String TAG_HOME = "vip_home";
    private static final String TAG_BENEFIT = "vip_benefit";
    private static final String TAG_WELFARE = "vip_welfare";
    private static final String TAG_MINE = "vip_mine";
    /**
     * EVENT_CLICK marks a tap and EVENT_SHOW a page being shown; the show events that go through
     * report leave element null.
     */
    private static final String EVENT_CLICK = "click";
    private static final String EVENT_SHOW = "page_show";

    /**
     * Private, so the class serves only as a holder of static methods.
     */
    private BenefitTracker() {
    }

    private static void report(String logTag, String eventId, String element, String content) {
        // A new map is built on every call, so events never share or leak entries between each
        // other.
        HashMap<String, String> map = new HashMap<>();
        // HashMap accepts null values, so a missing element or content still appears as a key
        // mapped to null rather than being dropped.
        map.put("element", element);
        map.put("content", content);
        WBStatisticsHelper.onCommon(logTag, eventId, map);
    }

    // the member home
    public static void trackHomeVisit(String visitTime, String source) {
        // Sends visit_time and source instead of element and content, so this page-show event has
        // a different shape from every other event here.
        HashMap<String, String> map = new HashMap<>();
        map.put("visit_time", visitTime);
        map.put("source", source);
        WBStatisticsHelper.onCommon(TAG_HOME, EVENT_SHOW, map);
    }

    public static void trackScanClick() {
        report(TAG_HOME, EVENT_CLICK, "scan", null);
    }

    public static void trackSignInClick() {
        report(TAG_HOME, EVENT_CLICK, "sign_in", null);
    }

    public static void trackBannerClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "banner", name);
    }

    public static void trackBenefitMoreClick() {
        report(TAG_HOME, EVENT_CLICK, "benefit_more", null);
    }

    public static void trackBenefitItemClick(String commodityId) {
        report(TAG_HOME, EVENT_CLICK, "benefit_item", commodityId);
    }

    public static void trackGiftClick(String commodityId) {
        report(TAG_HOME, EVENT_CLICK, "credit_gift", commodityId);
    }

    public static void trackCreditGiftMoreClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "credit_gift_more", name);
    }

    public static void trackWelfareClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "welfare", name);
    }

    public static void trackTaskClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "daily_task", name);
    }

    public static void trackDailyTaskMoreClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "daily_task_more", name);
    }

    /** The credit entry of a daily task; signed tells whether today is signed already. */
    public static void trackCreditEntryClick(boolean signed) {
        // The boolean is sent as the text "true" or "false" in content.
        report(TAG_HOME, EVENT_CLICK, "credit_entry", String.valueOf(signed));
    }

    public static void reportItemClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "service_item", name);
    }

    public static void reportCardClick(String name) {
        report(TAG_HOME, EVENT_CLICK, "rights_card", name);
    }

    // the benefit centre and daily welfare pages
    public static void onBenefitCenterShow() {
        // Both keys are sent as null, so only the tag and the event id tell this event apart.
        report(TAG_BENEFIT, EVENT_SHOW, null, null);
    }

    public static void onBenefitItemClick(String commodityId) {
        report(TAG_BENEFIT, EVENT_CLICK, "benefit_item", commodityId);
    }

    public static void onDailyWelfareShow() {
        report(TAG_WELFARE, EVENT_SHOW, null, null);
    }

    public static void onDailyWelfareItemClick(String name) {
        report(TAG_WELFARE, EVENT_CLICK, "welfare_item", name);
    }

    // the "mine" page
    public static void onMinePageShow(String source) {
        // Unlike the other show events, the source goes into content; for example,
        // onMinePageShow("push") sends content "push" with element null.
        report(TAG_MINE, EVENT_SHOW, null, source);
    }

    public static void onMyInfoClick() {
        report(TAG_MINE, EVENT_CLICK, "my_info", null);
    }

    /**
     * The first three property clicks each get their own element, and onOtherPropertyClick reports
     * every remaining one as property_other.
     */
    public static void onFirstPropertyClick() {
        report(TAG_MINE, EVENT_CLICK, "property_1", null);
    }

    public static void onSecondPropertyClick() {
        report(TAG_MINE, EVENT_CLICK, "property_2", null);
    }

    public static void onThirdPropertyClick() {
        report(TAG_MINE, EVENT_CLICK, "property_3", null);
    }

    public static void onOtherPropertyClick() {
        report(TAG_MINE, EVENT_CLICK, "property_other", null);
    }

    public static void onOrderClick() {
        report(TAG_MINE, EVENT_CLICK, "order", null);
    }

    /**
     * serviceMark is passed through unchanged as content, so null is sent as null.
     */
    public static void onServiceClick(String serviceMark) {
        report(TAG_MINE, EVENT_CLICK, "service", serviceMark);
    }

    public static void onOnlineDeviceClick(String deviceName) {
        report(TAG_MINE, EVENT_CLICK, "online_device", deviceName);
    }

    public static void onLoginSecurityClick() {
        report(TAG_MINE, EVENT_CLICK, "login_security", null);
    }

    public static void onSettingsClick() {
        report(TAG_MINE, EVENT_CLICK, "settings", null);
    }

    public static void onFeedbackClick() {
        report(TAG_MINE, EVENT_CLICK, "feedback", null);
    }

    public static void onLogoutClick() {
        report(TAG_MINE, EVENT_CLICK, "logout", null);
    }
}
