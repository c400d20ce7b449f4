/*
 * Builds the field maps of the credits pages' statistics events and sends each one through a
 * single private report step. The public methods fall into groups by log tag: the general
 * "credits" tag, the sign page, the credits home and the game guide. Each method fixes its own
 * event id and the keys it fills, so a caller passes only the values. Maps come either from of,
 * which takes alternating keys and values, or from a copy of the caller's map, and report copies
 * once more before it hands the map on. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.platform.usercenter.vip.credits.statistics;

import android.content.Context;

import com.platform.usercenter.support.statistics.WBStatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the credits pages (sign-in, gifts, games, activities). Every event goes to
 * WBStatisticsHelper.onCommon with a log tag (a category, or "credits") and an event id; the
 * caller's map is copied, so a map that the caller keeps is not changed.
 */
public final class CreditTracker {
    /**
     * Log tag of the events that name no category of their own: both track methods, trackPage and
     * trackMore.
     */
    public static final String LOG_TAG = "credits";

    /**
     * Categories, used as the log tag in place of LOG_TAG; the on... and trackSignSuccess methods
     * report under CATEGORY_SIGN, trackMoreClick and trackModuleClick under CATEGORY_CREDITS.
     */
    public static final String CATEGORY_SIGN = "credits_sign";
    public static final String CATEGORY_SIGN_GIFT = "credits_sign_gift";
    public static final String CATEGORY_SIGN_GIFT_LIST = "credits_sign_gift_list";
    public static final String CATEGORY_PRE_SIGN_GIFT = "credits_pre_sign_gift";
    public static final String CATEGORY_GAME_GUIDER = "credits_game_guider";
    public static final String CATEGORY_CREDITS = "credits_home";

    /**
     * Types that onEvent also accepts in the category's place; TYPE_CLICK holds the same value as
     * EVENT_CLICK.
     */
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_VIEW = "view";

    /**
     * Event ids; the methods below pick EVENT_CLICK, EVENT_EXPOSURE, EVENT_SIGN_PAGE or
     * EVENT_SIGN_SUCCESS themselves, and the rest come in through onEvent or the scene track.
     */
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_EXPOSURE = "exposure";
    public static final String EVENT_SIGN_PAGE = "sign_page";
    public static final String EVENT_SIGN_CLICK = "sign_click";
    public static final String EVENT_SIGN_SUCCESS = "sign_success";
    public static final String EVENT_SIGN_CALENDAR_CLICK = "sign_calendar_click";
    public static final String EVENT_MY_CREDIT_CLICK = "my_credit_click";
    public static final String EVENT_SIGN_GIFT_SHOW = "sign_gift_show";
    public static final String EVENT_SIGN_GIFT_RECEIVED = "sign_gift_received";
    public static final String EVENT_SIGN_GIFT_LIST_SHOW = "sign_gift_list_show";
    public static final String EVENT_USE_GIFT = "use_gift";
    public static final String EVENT_PRE_SIGN_GIFT_SHOW = "pre_sign_gift_show";
    public static final String EVENT_PRE_SIGN_GIFT_CHECK = "pre_sign_gift_check";
    public static final String EVENT_PRE_SIGN_GIFT_DISMISS = "pre_sign_gift_dismiss";
    public static final String EVENT_FLOAT_ICON_SHOW = "float_icon_show";
    public static final String EVENT_FLOAT_ICON_CLICK = "float_icon_click";
    public static final String EVENT_GAME_GUIDER_START = "game_guider_start";
    public static final String EVENT_GAME_GUIDER_CLOSE = "game_guider_close";
    public static final String EVENT_ACTIVITY_CLICK = "activity_click";

    /**
     * Field values; CLICK_MORE fills the element of trackMore and the hot space of trackMoreClick.
     */
    public static final String CLICK_GIFT = "gift";
    public static final String CLICK_MORE = "more";
    public static final String CLICK_GAME = "game";
    public static final String EXPOSE_GAME = "game";
    public static final String SCENE_CREDITS = "credits";
    public static final String INSTANT_SCENE = "credits_activity";

    public static final String KEY_ELEMENT = "element";
    public static final String KEY_POSITION = "position";
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_HOT_SPACE = "hot_space";

    private CreditTracker() {
    }

    /**
     * Every event passes here, and a null params becomes an empty map, so the helper never gets
     * null from this class.
     */
    private static void report(String logTag, String eventId, Map<String, String> params) {
        HashMap<String, String> map = params == null ? new HashMap<>() : new HashMap<>(params);
        WBStatisticsHelper.onCommon(logTag, eventId, map);
    }

    /**
     * Pairs up alternating keys and values, and a trailing key without a value is dropped: of("a",
     * "1", "b") gives {a=1}, because at i = 2 the test 3 < 3 fails. A repeated key keeps its last
     * value.
     */
    private static Map<String, String> of(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** An event of a category (or of a type: click / view) of the credits pages. */
    public static void onEvent(Context context, String category, String eventId, Map<String, String> params) {
        // The category is used as the log tag exactly as given, with no fallback to LOG_TAG when
        // it is null.
        report(category, eventId, params);
    }

    /** A click or exposure in a scene, with the caller's fields. */
    public static void track(Context context, String eventId, String scene, Map<String, String> params) {
        // The caller's map is copied here as well because "scene" is put into it; the given scene
        // replaces any "scene" the caller's map holds.
        Map<String, String> map = params == null ? new HashMap<>() : new HashMap<>(params);
        map.put("scene", scene);
        report(LOG_TAG, eventId, map);
    }

    /** A click on the content of a module at a position. */
    public static void track(Context context, String module, String content, String position) {
        // Takes the same three fields as onItemClick, but reports under LOG_TAG instead of
        // CATEGORY_SIGN.
        report(LOG_TAG, EVENT_CLICK, of("module", module, "content", content, KEY_POSITION, position));
    }

    public static void trackPage(Context context, String page) {
        // Reported as event "page_jump", with the page in its "page" field.
        report(LOG_TAG, "page_jump", of("page", page));
    }

    public static void trackMore(Context context, String module) {
        // trackMore and trackMoreClick differ in both tag and key: this one sends "credits" with
        // element=more, the one below sends CATEGORY_CREDITS with hot_space=more.
        report(LOG_TAG, EVENT_CLICK, of("module", module, KEY_ELEMENT, CLICK_MORE));
    }

    public static void trackMoreClick(Context context, String module) {
        report(CATEGORY_CREDITS, EVENT_CLICK, of("module", module, KEY_HOT_SPACE, CLICK_MORE));
    }

    public static void trackModuleClick(Context context, String module, String content, String hotSpace) {
        report(CATEGORY_CREDITS, EVENT_CLICK, of("module", module, "content", content, KEY_HOT_SPACE, hotSpace));
    }

    public static void onItemClick(Context context, String module, String content, String position) {
        report(CATEGORY_SIGN, EVENT_CLICK, of("module", module, "content", content, KEY_POSITION, position));
    }

    public static void onViewClick(Context context, String viewName) {
        // onRuleClick, onMyCreditClick and onSignCalendarClick below are this same call with fixed
        // element names.
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, viewName));
    }

    public static void onRuleClick(Context context) {
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "rule"));
    }

    public static void onMyCreditClick(Context context) {
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "my_credit"));
    }

    public static void onSignCalendarClick(Context context) {
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "sign_calendar"));
    }

    public static void onVipButtonClick(Context context, String buttonText) {
        // The button's text goes into "content", next to the fixed element.
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "vip_button", "content", buttonText));
    }

    public static void onFloatIconVisible(Context context, boolean visible) {
        // The visibility travels as the text "true" or "false" in the exposure event.
        report(CATEGORY_SIGN, EVENT_EXPOSURE, of(KEY_ELEMENT, "float_icon", "visible", String.valueOf(visible)));
    }

    public static void onFloatIconClick(Context context) {
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "float_icon"));
    }

    /** Whether today is signed already, with the market the page was opened from. */
    public static void onSignStatus(Context context, boolean todaySigned, String market) {
        report(CATEGORY_SIGN, EVENT_SIGN_PAGE, of("sign_status", String.valueOf(todaySigned), "market", market));
    }

    /** The result of a sign-in; a failure carries its error code (maybe empty). */
    public static void onSignResult(Context context, boolean success, String errorCode) {
        // The event id splits on success into EVENT_SIGN_SUCCESS or "sign_fail"; the "result"
        // field repeats the flag, and error_code is sent in both cases, null included.
        report(CATEGORY_SIGN, success ? EVENT_SIGN_SUCCESS : "sign_fail", of("result", String.valueOf(success), "error_code", errorCode));
    }

    public static void trackSignSuccessShow(Context context) {
        // The dialog's showing is reported as an exposure and its closing as a click, both in the
        // sign category.
        report(CATEGORY_SIGN, EVENT_EXPOSURE, of(KEY_ELEMENT, "sign_success_dialog"));
    }

    public static void trackSignSuccessClose(Context context) {
        report(CATEGORY_SIGN, EVENT_CLICK, of(KEY_ELEMENT, "sign_success_close"));
    }

    public static void trackGameGuiderStart(Context context, String gameId) {
        // The game id is sent only with start; the close event carries the element alone.
        report(CATEGORY_GAME_GUIDER, EVENT_CLICK, of(KEY_ELEMENT, "start", KEY_GAME_ID, gameId));
    }

    public static void trackGameGuiderClose(Context context) {
        report(CATEGORY_GAME_GUIDER, EVENT_CLICK, of(KEY_ELEMENT, "close"));
    }
}
