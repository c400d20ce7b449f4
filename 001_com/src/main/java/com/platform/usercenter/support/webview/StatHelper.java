/*
 * Gathers the event keys and values that the member and credits screens report, together with
 * helpers that read the reporting context: the opener's package and app code from StatisticsInfo,
 * the account's ssoid, the running package and the visit session. The current page id is the only
 * state the class holds itself; setPageId sets it, and any thread reads it back through the
 * volatile field. Every report method, and the Builder that collects an event's values before
 * statistics, commit or report, ends in a single UCLogUtil.d line under the tag StatHelper.
 */
package com.platform.usercenter.support.webview;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;

public class StatHelper {

    private static final String TAG = "StatHelper";

    public static final String CATEGORY_MINE = "category_mine";
    public static final String CLICK_ID_CANCEL = "click_id_cancel";
    public static final String CLICK_ID_DONE = "click_id_done";
    public static final String ERROR_NET = "error_net";
    public static final String EVENT_KEY = "event_key";
    public static final String FAIL = "fail";
    public static final String KEY_ACTION = "action";
    public static final String KEY_BTN_TEXT = "btn_text";
    public static final String KEY_CODE = "code";
    public static final String KEY_COMMON_INFO = "common_info";
    public static final String KEY_COMMON_PARAMS = "common_params";
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_INFO = "error_info";
    public static final String KEY_FIND_PHONE_STATE = "find_phone_state";
    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MSG_ACTION = "msg_action";
    public static final String KEY_MSG_TAG = "msg_tag";
    public static final String KEY_MSG_TEXT = "msg_text";
    public static final String KEY_OPERATOR_TYPE = "operator_type";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_ID = "page_id";
    public static final String KEY_REASON = "reason";
    public static final String KEY_REDPOINT = "redpoint";
    public static final String KEY_REGION = "region";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ROLE = "role";
    public static final String KEY_SESSION = "session";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SSOID = "ssoid";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SYNC_STATE = "sync_state";
    public static final String KEY_TAG = "tag";
    public static final String KEY_THIRD_TYPE = "third_type";
    public static final String KEY_TIME = "time";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String PAGE_HOME = "page_home";
    /**
     * Same string as KEY_PAGE_ID and PARAM_KEY_PAGE_ID, so a value put under any of the three
     * lands in one map entry, and the later put wins.
     */
    public static final String PAGE_ID = "page_id";
    public static final String PAGE_ID_CREDIT = "page_id_credit";
    public static final String PAGE_ID_MANAGE_LOGIN_INFO = "page_id_manage_login_info";
    public static final String PAGE_SHOW_H5 = "page_show_h5";
    public static final String PARAM_KEY_ALL = "all";
    public static final String PARAM_KEY_CLICK_ID = "click_id";
    public static final String PARAM_KEY_PAGE_ID = "page_id";
    public static final String RESULT_CANCEL = "result_cancel";
    public static final String RESULT_FAIL = "result_fail";
    public static final String RESULT_FAILURE = "result_failure";
    public static final String RESULT_SUCCESS = "result_success";
    public static final String STATE_OFF = "state_off";
    public static final String STATE_ON = "state_on";
    public static final String STATUS_FAILED = "status_failed";
    /**
     * Same value as VALUE_SUCCESS; FAIL likewise equals VALUE_FAIL.
     */
    public static final String SUCCESS = "success";
    public static final String TYPE_CLOUD_GUIDE = "type_cloud_guide";
    public static final String TYPE_VIP = "type_vip";
    public static final String VALUE_CLICK = "click";
    public static final String VALUE_DIALOG_DISMISS = "dialog_dismiss";
    public static final String VALUE_EXPOSURE = "exposure";
    public static final String VALUE_FAIL = "fail";
    public static final String VALUE_FIND_PASSWORD = "find_password";
    public static final String VALUE_LOGIN = "login";
    public static final String VALUE_LOGIN_SUCCESS = "login_success";
    public static final String VALUE_LOGOUT = "logout";
    public static final String VALUE_MANAGER = "manager";
    public static final String VALUE_MEMBER = "member";
    public static final String VALUE_REDPOINT_HIDDEN = "redpoint_hidden";
    public static final String VALUE_REDPOINT_SHOWN = "redpoint_shown";
    public static final String VALUE_SUCCESS = "success";
    /** The status pair that the cloud-info report carries. */
    public static final String statusKey = KEY_STATUS;
    public static final String statusValue = "cloud_info";

    /** The package that the pages report as where they were opened from. */
    public static String getSource() {
        // Read on each call from the shared StatisticsInfo instance, so it follows whatever
        // package was last stored there; getType reads the app code from the same object.
        return statistics.StatisticsInfo.getInstance().pkgName;
    }

    /** The app code that the pages report as where they were opened from. */
    public static String getType() {
        return statistics.StatisticsInfo.getInstance().appCode;
    }

    /** The ssoid of the device's default account. */
    public static String getUserId() {
        return deviceinfo.DeviceInfoUtil.getSsoid(null);
    }

    /** The app that an event is reported in: the package of the running application. */
    public static String getContext() {
        android.content.Context context = com.platform.usercenter.common.lib.BaseApp.mContext;
        // Gives "" instead of failing when the application context is not set yet.
        return context == null ? "" : context.getPackageName();
    }

    /** The parameters every protocol statistic carries: the reporting app and the requesting package and app code. */
    public static String commonParams() {
        // Both opener values come from one StatisticsInfo fetch. The result is HashMap.toString,
        // for example {context=com.example.app, source=com.example.caller, type=3001}; the entry
        // order follows hashing, not the order of the puts, and a missing value prints as null.
        statistics.StatisticsInfo info = statistics.StatisticsInfo.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CONTEXT, getContext());
        params.put(KEY_SOURCE, info.pkgName);
        params.put(KEY_TYPE, info.appCode);
        return params.toString();
    }

    /** The id of the page being shown, that the events of its dialogs report. */
    private static volatile String sPageId = "";

    public static void setPageId(String pageId) {
        // Accepts any value, including null, which getPageId then returns; before any call,
        // getPageId gives the empty string.
        sPageId = pageId;
    }

    public static String getPageId() {
        return sPageId;
    }

    /** The id of this process's visit session, which joins the events of one visit. */
    public static String getSessionId() {
        return com.platform.usercenter.tech_support.visit.UcVisitManager.getInstance().getSessionId();
    }

    public static void log(String eventId) {
        // Only the event id is written, and this line is the whole effect of statClick too.
        UCLogUtil.d(TAG, "event " + eventId);
    }

    public static void reportPage(String pageName, String className, String title, Map<String, String> info) {
        UCLogUtil.d(TAG, "page " + pageName + " " + className + " " + title + " " + info);
    }

    /** A page opened: its id, its class, its title and any extra values. */
    public static void onPageStart(String pageId, String className, String title, HashMap<String, String> info) {
        // Passes straight to reportPage, so a page start produces the same single log line.
        reportPage(pageId, className, title, info);
    }

    /** A click on a control, by its event id. */
    public static void statClick(String eventId) {
        log(eventId);
    }

    /** A service of a page category opened: its event, the name shown for it and its values. */
    public static void statService(String category, String eventId, String serviceName, Map<String, String> info) {
        // Logged as category/eventId followed by the service name and the info map's toString; a
        // null map prints as null.
        UCLogUtil.d(TAG, category + "/" + eventId + " " + serviceName + " " + info);
    }

    public static void track(String category, String eventId, Map<String, String> info) {
        // Same format as statService, without the service name.
        UCLogUtil.d(TAG, category + "/" + eventId + " " + info);
    }

    /**
     * Collects one event's tag, id and values. The setter pairs (logTag/setLogTag,
     * eventId/setEventId) and putInfo/addParam/put each do the same thing, and each returns this
     * so that calls chain.
     */
    public static class Builder {

        private final Map<String, String> mInfo = new HashMap<>();
        private String mLogTag;
        private String mEventId;

        public Builder() {
        }

        public Builder logTag(String logTag) {
            mLogTag = logTag;
            return this;
        }

        public Builder setLogTag(String logTag) {
            return logTag(logTag);
        }

        public Builder eventId(String eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setEventId(String eventId) {
            return eventId(eventId);
        }

        public Builder setPageId(String pageId) {
            // Stores the page id in this builder's info map under "page_id", not in the outer
            // class's sPageId.
            return putInfo(PARAM_KEY_PAGE_ID, pageId);
        }

        public Builder putInfo(String key, String value) {
            // A repeated key replaces the earlier value.
            mInfo.put(key, value);
            return this;
        }

        public Builder putInfo(Map<String, String> info) {
            if (info != null) {
                // A null map is ignored; the entries of a given map overwrite existing keys with
                // the same name.
                mInfo.putAll(info);
            }
            return this;
        }

        public Builder addParam(String key, String value) {
            return putInfo(key, value);
        }

        public Builder put(String key, String value) {
            return putInfo(key, value);
        }

        public Map<String, String> getInfo() {
            // Returns the builder's own map, not a copy, so changes made through it show up in the
            // next report.
            return mInfo;
        }

        public void statistics() {
            // Example: logTag "mine", eventId "click_id_done" and put("result", "success") log
            // "mine/click_id_done {result=success}"; an unset tag or id prints as null. The map is
            // not cleared, so a second call logs the same values again.
            UCLogUtil.d(TAG, mLogTag + "/" + mEventId + " " + mInfo);
        }

        public void commit() {
            // Same as statistics(), as is report().
            statistics();
        }

        public void report() {
            statistics();
        }
    }
}
