/*
 * String constants shared by the self-upgrade UI: a statistics log tag, upgrade keys and type
 * values, and markers for dialog and download state.
 */
package com.platform.usercenter.upgrade.ui.util;

public class UpgradeConstant {

    public static final String STATISTICS_LOG_TAG = "self_upgrade";

    public static final String APP_UPGRADE_KEY = "app_upgrade";
    public static final String UPGRADE_TYPE_MARKET = "market";

    /**
     * Keys marking whether the automatic upgrade dialog was shown or is showing.
     */
    public static final String UPGRADE_AUTO_DIALOG_SHOWED = "upgrade_dialog_showed";
    public static final String UPGRADE_AUTO_DIALOG_SHOWING = "upgrade_dialog_showing";
    public static final String UPGRADE_DOWNLOAD_COMPLETE = "upgrade_download_complete";

    public static final String UPGRADE_KEY_EXP = "exp";
    public static final String UPGRADE_KEY_CHINA = "china";

}
