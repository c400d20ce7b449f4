/*
 * Builds a request bundle that names the kit_hlog kit with a minimum app version code of 10000. It
 * casts the API proxy that the SDK returns for that request to BridgeClient, and SDK failures
 * propagate as MspSdkException.
 */
package hlog;

import android.content.Context;
import android.os.Bundle;

import com.heytap.mspsdk.MspSdk;
import com.heytap.mspsdk.exception.MspSdkException;

import bridge.BridgeClient;
import msp.MspRequest;

public class MspKitClient {
    public static final int STATUS_OK = 0;

    public static BridgeClient invokeHlogKit(Context context) throws MspSdkException {
        Bundle bundle = new Bundle();
        bundle.putInt("msp_app_min_versioncode", 10000);
        bundle.putString("msp_sdk_kit_name", "kit_hlog");
        return (BridgeClient) MspSdk.apiProxy(new MspRequest(context, bundle));
    }
}
