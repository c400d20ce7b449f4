package com.heytap.usercenter.accountsdk.helper;

/**
 * Intent extra names shared between the account SDK and the account app.
 */
public final class Constants {
    public static final String EXTRA_NAME_ACTION_APPINFO = "extra_action_appinfo_key";
    public static final String EXTRA_NAME_REQUEST_TYPE = "extra_request_type_key";
    public static final String EXTRA_NAME_BROADCAST_ACTION_USERENTITY = "extra_broadcast_action_userentity_key";

    private Constants() {
    }
}
