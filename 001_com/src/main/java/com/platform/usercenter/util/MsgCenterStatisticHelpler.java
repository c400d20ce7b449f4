/*
 * Builds event maps for message center item clicks and views and uploads them through AutoTrace.
 * Both methods fill the same activity, banner, title and login-status keys. They differ only in
 * the event result, type and event id values.
 */
package com.platform.usercenter.util;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.HashMap;
import java.util.Map;

public class MsgCenterStatisticHelpler {

    public static final String K_BANNER_ID = "banner_id";
    public static final String LOG_TAG_MSG_BOX = "heytap_msgbox";
    public static final String K_ACTIVITY_ID = "activity_id";
    public static final String LOG_TAG_MSG_SERVICENUMBER_LIST = "heytap_msg_servicenumber_list";
    public static final String K_MSG_TITLE = "msg_title";
    public static String K_EVENT_RESULT = "event_result";
    public static String K_LOGIN_STATUS = "login_status";
    public static String V_EVENT_RESULT_EMPTY = "empty";
    protected static String LOG_TAG = "log_tag";
    protected static String LOG_EVENT_ID = "event_id";
    protected static String TYPE = "type";
    protected static String TYPE_PAGE = "page";
    protected static String TYPE_VIEW = "view";


    /**
     * 是否登录，"1" 已登录,”0“ 未登录
     *
     * @return login result
     */
    private static boolean isLogin() {
        // Passes an empty string as the second argument to AccountAgent.isLogin; the callers map
        // the boolean to "1" or "0".
        return AccountAgent.isLogin(BaseApp.mContext, "");
    }


    public static void msgCenterItemClick(String activityId, String bannerId, String messageTitle) {
        Map<String, String> skyMap2 = new HashMap<String, String>();
        skyMap2.put(K_ACTIVITY_ID, activityId);
        skyMap2.put(K_BANNER_ID, bannerId);
        skyMap2.put(K_MSG_TITLE, messageTitle);
        // Login state is read at upload time, so one item clicked before and after logging in
        // reports "0" and then "1".
        skyMap2.put(K_LOGIN_STATUS, isLogin() ? "1" : "0");
        // A click records event_result "page", type "page" and event_id "click_detail_btn" under
        // the LOG_TAG_MSG_BOX tag.
        skyMap2.put(K_EVENT_RESULT, TYPE_PAGE);
        skyMap2.put(LOG_TAG, LOG_TAG_MSG_BOX);
        skyMap2.put(TYPE, TYPE_PAGE);
        skyMap2.put(LOG_EVENT_ID, "click_detail_btn");
        AutoTrace.Companion.get().upload(skyMap2);
    }

    public static void msgCenterItemView(String activityId, String bannerId, String messageTitle) {
        Map<String, String> skyMap2 = new HashMap<String, String>();
        skyMap2.put(K_ACTIVITY_ID, activityId);
        skyMap2.put(K_BANNER_ID, bannerId);
        skyMap2.put(K_MSG_TITLE, messageTitle);
        skyMap2.put(K_LOGIN_STATUS, isLogin() ? "1" : "0");
        // A view records event_result "empty", type "view" and event_id "page", which is what
        // separates it from a click in the uploaded map.
        skyMap2.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
        skyMap2.put(LOG_TAG, LOG_TAG_MSG_BOX);
        skyMap2.put(TYPE, TYPE_VIEW);
        skyMap2.put(LOG_EVENT_ID, TYPE_PAGE);
        AutoTrace.Companion.get().upload(skyMap2);
    }

}
