package com.platform.usercenter.constant;

/**
 * Names shared by the push and notification code.
 */
public final class ActionConstants {

    /** The app's default notification channel, the one NotificationHelper posts ordinary notices to. */
    private static final String CHANNEL_ID = "usercenter_importance_default";

    /** The credits sign-in page (SignActivity). */
    private static final String CREDIT_SIGN_ACTION = "com.veldatia.action.activity.credits.sign";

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

    /** The cloud app's storage page: its action name is not known here, left blank. */
    public static String cloudStorageAction() {
        return "";
    }

    /** The storage page of cloud app versions below 205: its action name is not known here, left blank. */
    public static String cloudStorageLegacyAction() {
        return "";
    }

    /** This build opens the credits sign-in page by its own action; no other action is configured. */
    public static boolean hasCustomSignAction() {
        return false;
    }

    /** This build opens the nickname page by its own action; no other action is configured. */
    public static boolean hasCustomAction() {
        return false;
    }

    /** The action of the nickname (account name) page. */
    public static String getModifyAccountNameAction() {
        return "com.veldatia.action.activity.modify_accountname";
    }

    /** The family-sharing page's action: its name is not known here, left blank. */
    public static String getFamilySharingAction() {
        return "";
    }

    /** The action of the credits sign-in page. */
    public static String getCreditSignAction() {
        return CREDIT_SIGN_ACTION;
    }
}
