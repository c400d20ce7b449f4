/*
 * Builds statistics values for third-party login: a mutable full-screen or half-screen login tag,
 * a code string made by concatenation, and an event id chosen from the current authorization type.
 */
package com.platform.usercenter.third.helper;

import com.platform.usercenter.third.stragety.AuthorizeConstants;

public class ThirdLoginStatistic {
    public static final String RESULT_SUCCESS = "success";
    public static final String LOGIN_FULL = "login_full";
    public static final String LOGIN_HALF = "login_half";
    public static final String THIRD_LOGIN_STR = "ThirdLogin";
    public static final String FROM_EVENT_ID = "from_event_id";

    /**
     * Shared static state that starts at LOGIN_FULL. It keeps whatever setLoginTag last stored
     * until the next call, for every caller in the process.
     */
    public static String THIRD_LOGIN_TAG = LOGIN_FULL;
    private static final String GOOGLE_LOGIN = "google_login";

    public static void setLoginTag(String loginTag) {
        THIRD_LOGIN_TAG = loginTag;
    }

    /**
     * Joins the two values with no separator. For example, 200 and "1112005" give "2001112005".
     */
    public static String onCodeAndMsg(int httpCode, String code) {
        StringBuilder builder = new StringBuilder();
        return builder.append(httpCode).append(code).toString();
    }

    /**
     * Compares the current authorization constant with each known type, ignoring case. The first
     * match picks the event id. When nothing matches, the result is the same default that the
     * second branch returns.
     */
    public static String eventIdLoginRegister() {
        String eventId = GOOGLE_LOGIN;
        if (AuthorizeConstants.AUTHORIZE_CURRENT
                .equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            eventId = "facebook_login";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT
                .equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_GG)) {
            eventId = GOOGLE_LOGIN;
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT
                .equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            eventId = "wechat_login";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT
                .equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_PENGUIN)) {
            eventId = "qq_login";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT
                .equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            eventId = "line_login";
        }
        return eventId;
    }
}
