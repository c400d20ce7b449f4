// Stand-in for the brand-environment SDK (outside code: a device service; here no brand restriction applies).
package com.heytap.msp.sdk.brand;

import android.content.Context;

public class BrandEnvSdk {
    public static void init(Context context) {
    }

    public static boolean checkBrandEnv(Context context) {
        return false;
    }
}
