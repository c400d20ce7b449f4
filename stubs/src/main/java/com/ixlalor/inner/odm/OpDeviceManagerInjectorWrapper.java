// Stand-in for the vendor's framework wrapper library (not served): the vendor's device-manager service, which stock Android lacks.
package com.ixlalor.inner.odm;

import android.content.Context;
import java.util.Map;

public class OpDeviceManagerInjectorWrapper {
    public static void preserveAppData(Context context, String packageName, Map<String, String> paths, Map<String, String> systemConfigs) {
        throw new UnsupportedOperationException("not supported");
    }
}
