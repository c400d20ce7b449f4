package com.platform.usercenter.ultro;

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
     * The app's own package, sent as the requesting app of the account calls it makes itself.
     */
    public static final String appCode = PROCESS_NAME;
}
