package com.heytap.cloud.sdk.cloudstorage.http;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

/** The headers every request of the SDK carries (device, app, region and language). */
public final class HttpHeaders {

    private HttpHeaders() {
    }

    /** A new header map holding the common headers, built at request time. */
    public static StringMap addCommonHeaders() {
        StringMap header = new StringMap();
        DnsModel.addCommonHeader(OCloudSyncManager.getInstance().getApplicationContext(), header);
        return header;
    }
}
