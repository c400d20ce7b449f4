package com.platform.usercenter.constant;

/**
 * Names shared by the push and notification code.
 */
public final class ActionConstants {

    /** The app's default notification channel, the one NotificationHelper posts ordinary notices to. */
    private static final String CHANNEL_ID = "usercenter_importance_default";

    private ActionConstants() {
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    /** The find-phone app, the package the find-phone service is bound in. */
    public static String getFindPhonePackage() {
        return app.install.CloudPackages.key3;
    }

    /** The find-phone app's "turn on" broadcast: its name is not known here, left blank. */
    public static String getOpenFindPhoneAction() {
        return "";
    }

    /** The find-phone app's "turn off" broadcast: its name is not known here, left blank. */
    public static String getCancelFindPhoneAction() {
        return "";
    }
}
