// Stand-in for the statistics SDK (its upload server is an outside service): keeps the CTA pass flag, drops the events.
package com.heytap.statistics;

import android.content.Context;

import com.heytap.statistics.event.BaseEvent;

import java.util.Map;

public final class NearMeStatistics {

    private static volatile boolean sCtaCheckPass;

    private NearMeStatistics() {
    }

    public static void initStatistics(Context context) {
    }

    public static void setCtaCheckPass(Context context, boolean pass) {
        sCtaCheckPass = pass;
    }

    public static boolean isCtaCheckPass() {
        return sCtaCheckPass;
    }

    public static boolean isSwitchOn(Context context) {
        return false;
    }

    public static void setOpenId(Context context, String guid, String ouid, String duid) {
    }

    public static void setSsoID(Context context, String ssoid) {
    }

    public static void onBaseEvent(Context context, int appId, BaseEvent event) {
    }

    public static void onCommon(Context context, int appId, String logTag, String eventId, Map<String, String> eventInfo) {
    }

    public static void onCommon(Context context, String logTag, String eventId, Map<String, String> eventInfo) {
    }

    public static void onKVEvent(Context context, String eventId, Map<String, String> eventInfo) {
    }

    public static void startUpload(Context context) {
    }
}
