/*
 * Builds analytics events for the guide page and hands them to the statistics agent taken from
 * CloudSdkConfig. Each public method fills a map of string values: page entry or exit with stay
 * time, an agree, back or skip click, or a single switch toggle whose event id is sync, backup or
 * find. onStatistics drops the event with an error log when no agent is configured.
 */
package com.heytap.cloudsdk.velnevex;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.apis.IStatisticsAgent;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.util.HashMap;
import java.util.Map;

public class GalraVikTrackHelper {

    /**
     * Passed by callers as the event id of onSwitchClickEvent, in place of the page and click
     * event ids.
     */
    public static final String EVENT_ID_SYNC = "sync";
    public static final String EVENT_ID_BACKUP = "backup";
    public static final String EVENT_ID_FIND = "find";

    private static final String LOG_TAG = "guide_page";
    private static final String EVENT_ID_PAGE = "ocloud_newguide_open_detail";
    private static final String EVENT_ID_CLICK = "ocloud_newguide_open_click";
    private static final String TAG = "GalraVikTrack";

    /**
     * Example: leaving after 4500 ms sends type=view, exposure_type=page_out, stay_time=4500; on
     * entry the duration is ignored.
     */
    public static void onExposureStatistics(boolean isOpen, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "view");
        map.put("exposure_type", isOpen ? "page_in" : "page_out");
        if (!isOpen) {
            map.put("stay_time", duration + "");
        }

        onStatistics(LOG_TAG, EVENT_ID_PAGE, map);
    }

    public static void onPageClickEvent(int type, boolean backActive) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "click");
        map.put("status", String.valueOf(type));
        // get_data is "1" only for an agree click with backActive true; back (0) and skip (-1)
        // always send "0".
        if (type == Click.TYPE_AGREE) {
            map.put("get_data", backActive ? "1" : "0");
        } else {
            map.put("get_data", "0");
        }

        onStatistics(LOG_TAG, EVENT_ID_CLICK, map);
    }

    private static void onStatistics(String logTag, String eventID, Map<String, String> map) {
        // The agent is looked up on every event, so one set on the config later is used from then
        // on.
        IStatisticsAgent statisticsAgent = CloudSdkManager.getConfig().getStatisticsAgent();
        if (statisticsAgent == null) {
            CloudLogUtil.e(TAG, "onStatistics fail: IStatisticsAgent is null");
            return;
        }

        CloudLogUtil.d(TAG, "onStatistics eventID = " + eventID);
        statisticsAgent.onStatistics(logTag, eventID, map);
    }

    public static void onSwitchClickEvent(String id, boolean isChecked) {
        CloudLogUtil.d(TAG, "onSwitchClickEvent eventId :" + id + " isCheck :" + isChecked);
        Map<String, String> map = new HashMap<>();
        map.put("type", "click");
        map.put("open_type", isChecked ? SwitchType.TYPE_OPEN : SwitchType.TYPE_CLOSE);
        onStatistics(LOG_TAG, id, map);
    }

    /**
     * open_type values: "1" when a switch is turned on, "2" when it is turned off.
     */
    public interface SwitchType {
        String TYPE_OPEN = "1";
        String TYPE_CLOSE = "2";
    }

    /**
     * These values are sent as status. TYPE_AGREE also decides whether
     * GalraVikManager.getResult fills in switches and backup data.
     */
    public interface Click {
        int TYPE_BACK = 0;
        int TYPE_AGREE = 1;
        int TYPE_SKIP = -1;
    }

}
