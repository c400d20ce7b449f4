/*
 * Returns the DUID held by OpenIDHelper as the client id; the context goes unused.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;

public class ClientIdUtils {

    public static String getClientId(Context context) {
        return OpenIDHelper.getDUID();
    }
}
