// Stand-in for the MSP kit SDK (outside code: the device's kit service, absent here, so no kit is bound).
package com.heytap.mspsdk;

import android.content.Context;

import com.heytap.mspsdk.exception.MspSdkException;

public class MspSdk {
    public static void init(Context context) {
    }

    /** No kit service runs here, so every request fails. */
    public static Object apiProxy(Object request) throws MspSdkException {
        throw new MspSdkException("kit service not available");
    }
}
