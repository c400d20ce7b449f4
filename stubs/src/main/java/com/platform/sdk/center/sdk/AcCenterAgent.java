// Stand-in for the member centre SDK's entry point (SDK not in the tree): opens links with a plain VIEW intent, keeps the switches.
package com.platform.sdk.center.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AcCenterAgent {

    private static boolean parallelEnable;
    private static boolean preloadResEnable;

    private AcCenterAgent() {
    }

    public static void regist(Application application, String appCode) {
    }

    public static void startLinkActivity(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void refreshPreloadRes() {
    }

    public static void refreshParallelConfig() {
    }

    public static void setParallelEnable(boolean enable) {
        parallelEnable = enable;
    }

    public static void setPreloadResEnable(boolean enable) {
        preloadResEnable = enable;
    }
}
