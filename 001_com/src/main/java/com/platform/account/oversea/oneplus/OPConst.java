/*
 * Holds the keys, actions and integer codes used by the op login, third-party authorisation and
 * error-reporting flows; it has no behaviour of its own.
 */
package com.platform.account.oversea.oneplus;

public final class OPConst {

    //op login
    public static final String KEY_TICKET                               = "ticket";
    /**
     * The success code 1004 shares the 1000–1005 block with the server, service, ticket and
     * white-list error codes below; 1002 is not defined here.
     */
    public static final int    GET_TICKET_SUCCESS                       = 1004;

    //account open platform
    public static final int    REQUEST_LOGIN_CODE                       = 10001;
    public static final String KEY_OP_AUTH_LOGIN_URL                    = "gamesAuthorise";
    public static final String KEY_OP_THIRD_AUTH_LOGIN_URL              = "thirdPartyAuthorise";
    public static final String KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT     = "KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT";
    public static final String KEY_MESSENGER                            = "KEY_MESSENGER";
    public static final String ACTION_THIRD_AUTH_SUCCESS                = "confirm_success";

    //server error
    public static final int SERVER_ERROR                                = 1000;
    public static final int SERVICE_ERROR                               = 1001;
    public static final int TICKET_ERROR                                = 1003;

    //JS Trigger Trigger Other ways to login
    public static final String WEB_TRIGGER_OTHER_WAYS_LOGIN             = "trigger_other_ways_login";
    /**
     * 2001 lies outside the 1000–1005 block, so it cannot collide with those codes.
     */
    public static final int REDIRECT_OTHER_LOGIN                        = 2001;

    //white list verify failed
    public static final int WHITE_LIST_VERIFY_FAILED                    = 1005;
}
