package com.platform.usercenter.msgbox.ui.statistic;

import com.platform.usercenter.support.statistics.WBStatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the message box (log tag "103", the message box's group): where a message box
 * request came from, and each message the box handled.
 */
public final class MessageBoxStatistic {

    private static final String LOG_TAG = "103";

    private MessageBoxStatistic() {
    }

    /** A message box pull was asked for by the named source (cloud, settings, ...). */
    public static void fromSource(String source) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        WBStatisticsHelper.onCommon(LOG_TAG, "msgbox_from_source", map);
    }

    /** A message of a business app was handled by the box, with its outcome. */
    public static void disposeMsg(String messageBoxId, String businessPackage, String title, boolean success) {
        Map<String, String> map = new HashMap<>();
        map.put("msg_box_id", messageBoxId);
        map.put("business_package", businessPackage);
        map.put("title", title);
        map.put("result", success ? "success" : "fail");
        WBStatisticsHelper.onCommon(LOG_TAG, "msgbox_dispose_msg", map);
    }
}
