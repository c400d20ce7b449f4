/*
 * Builds a Retrofit of its own for the one DNS lookup api and forwards calls to it.
 */
package com.platform.usercenter.network;

import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.ui.cloud.dns.CloudDnsApi;
import com.platform.usercenter.ui.cloud.dns.RegionDnsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Client of the region DNS lookup ({@link CloudDnsApi}) on the server that the settings name. */
public class DnsServiceClient {

    private final CloudDnsApi api;

    public DnsServiceClient(Converter.Factory converterFactory) {
        // The base URL is read once, here, so a later change to the setting is not seen by this
        // instance; no client is set, so Retrofit uses a plain OkHttp client with none of
        // NetworkModule's interceptors.
        api = new Retrofit.Builder()
                .baseUrl(UrlBuilder.getBaseUrl())
                .addConverterFactory(converterFactory)
                .build()
                .create(CloudDnsApi.class);
    }

    public Call<RegionDnsResponse> getWebUrl(Map<String, String> headers, RegionDnsResponse.RegionDnsRequest request) {
        // Returns the Call without running it; the caller executes or enqueues it.
        return api.getWebUrl(headers, request);
    }
}
