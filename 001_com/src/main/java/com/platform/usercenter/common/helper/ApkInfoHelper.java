/*
 * Adds getAppCode, which returns the inherited getVersionCode result.
 */
package com.platform.usercenter.common.helper;

import android.content.Context;

public class ApkInfoHelper extends com.platform.usercenter.tools.ApkInfoHelper {

    public static int getAppCode(Context context) {
        return getVersionCode(context);
    }
}
