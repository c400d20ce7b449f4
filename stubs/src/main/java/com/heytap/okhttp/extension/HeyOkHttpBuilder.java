// Stand-in for the vendor OkHttp fork's Builder members (outside code): config(HeyConfig) and
// enableSpeedLimit(boolean), which the served OkHttp lacks; here they leave the builder as it is.
package com.heytap.okhttp.extension;

import okhttp3.OkHttpClient;

public final class HeyOkHttpBuilder {

    private HeyOkHttpBuilder() {
    }

    public static OkHttpClient.Builder config(OkHttpClient.Builder builder, HeyConfig config) {
        return builder;
    }

    public static OkHttpClient.Builder enableSpeedLimit(OkHttpClient.Builder builder, boolean enable) {
        return builder;
    }
}
