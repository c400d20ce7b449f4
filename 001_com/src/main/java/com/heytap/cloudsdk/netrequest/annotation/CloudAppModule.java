/*
 * Holds the module names that service interfaces pass as moduleName to CloudHeaderDynamicHost,
 * such as main and backup in GalraVikService.
 */
package com.heytap.cloudsdk.netrequest.annotation;

/**
 * 模块划分
 */
public class CloudAppModule {
    /**
     * Private constructor: the class holds constants only and is never instantiated.
     */
    private CloudAppModule() {
    }

    public static final String KEY_MODULE_BACKUP = "backup";
    public static final String KEY_MODULE_SYNC = "sync";
    public static final String KEY_MODULE_ALBUM = "album";
    public static final String KEY_MODULE_SHARE = "share";
    public static final String KEY_MODULE_PAY = "pay";
    public static final String KEY_MODULE_DISK = "disk";
    public static final String KEY_MODULE_OPERATE = "operate";
    public static final String KEY_MODULE_MAIN = "main";
}
