/*
 * Builds the flat string map for the bottom-strip show and click events and hands it to
 * AccountTrace for upload. Both events share one map layout and differ only in event id and type.
 */
package com.platform.sdk.center.statistic;

import android.content.Context;

import com.platform.usercenter.provider.AccountTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * The account-centre cards' statistics events, sent through the account trace.
 */
public final class AcStatisticMethod {

    /**
     * Sent as log_tag with every event built here.
     */
    private static final String LOG_TAG = "account_center";
    private static final String EVENT_BOTTOM_ADVERT_SHOW = "bottom_advert_show";
    private static final String EVENT_BOTTOM_ADVERT_CLICK = "bottom_advert_click";

    private AcStatisticMethod() {
    }

    /** An entrance of a card's bottom strip was shown. */
    public static void bottomAdvertShow(Context context, String advertId, String isLogin, String trackId) {
        // The show event is typed "view" and the click event is typed "click", under the same log
        // tag.
        AccountTrace.INSTANCE.upload(bottomAdvertMap(EVENT_BOTTOM_ADVERT_SHOW, "view", advertId, isLogin, trackId));
    }

    /** An entrance of a card's bottom strip was clicked. */
    public static void bottomAdvertClick(Context context, String advertId, String isLogin, String trackId) {
        AccountTrace.INSTANCE.upload(bottomAdvertMap(EVENT_BOTTOM_ADVERT_CLICK, "click", advertId, isLogin, trackId));
    }

    private static Map<String, String> bottomAdvertMap(String eventId, String type, String advertId,
                                                       String isLogin, String trackId) {
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", LOG_TAG);
        map.put("event_id", eventId);
        map.put("type", type);
        map.put("advert_id", advertId);
        map.put("is_login", isLogin);
        // A null track id is sent as an empty string, while advertId and isLogin go into the map
        // as given, null included.
        map.put("track_id", trackId == null ? "" : trackId);
        return map;
    }
}
