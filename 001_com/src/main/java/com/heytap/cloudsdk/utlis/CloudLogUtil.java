/*
 * Forwards log calls to the ILogger set in CloudSdkManager's config, adding the prefix "CloudSdk."
 * to every tag; when no logger is configured, each call is dropped silently.
 */
package com.heytap.cloudsdk.utlis;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.apis.ILogger;

public class CloudLogUtil {

    /**
     * Prepended to each tag, so tag "Foo" is logged as "CloudSdk.Foo".
     */
    private static final String HEAD_ROOT = "CloudSdk.";

    public static void d(String tag, String msg) {
        if (getLogger() != null) {
            getLogger().d(HEAD_ROOT + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (getLogger() != null) {
            getLogger().e(HEAD_ROOT + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (getLogger() != null) {
            getLogger().i(HEAD_ROOT + tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (getLogger() != null) {
            getLogger().v(HEAD_ROOT + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (getLogger() != null) {
            getLogger().w(HEAD_ROOT + tag, msg);
        }
    }

    /**
     * Looked up on every call, so a logger set later in the config is used from then on.
     */
    private static ILogger getLogger() {
        return CloudSdkManager.getConfig().getLogger();
    }

}
