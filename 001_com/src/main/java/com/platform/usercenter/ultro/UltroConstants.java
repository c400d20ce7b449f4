package com.platform.usercenter.ultro;

import com.platform.usercenter.account.util.AppInfo;

/**
 * Constants of the account service.
 */
public class UltroConstants {

    /**
     * The key of the single row of the account status table.
     */
    public static final String PRIMARY_KEY = "account_status";

    /**
     * The name of the app's main process.
     */
    public static final String PROCESS_NAME = "com.ixlalor.account";

    /**
     * The app's own package, to which its message-box and push intents are limited.
     */
    public static final String PACKAGE_NAME = "com.ixlalor.account";

    /**
     * The app's own package, sent as the requesting app of the account calls it makes itself.
     */
    public static final String appCode = PROCESS_NAME;

    /**
     * The app itself, taken as the requesting app when a request names none.
     */
    public static final AppInfo defaultAppInfo = new AppInfo(appCode, "", PROCESS_NAME, 0);

    /**
     * The key that signs the package tag of the logout page; hidden in the source, left blank.
     */
    public static final String ULTRO = "";
}
