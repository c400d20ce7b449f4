package com.platform.usercenter.ui.cloud.dns;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit API for the region DNS lookup. The path is resolved against the client's base URL, and
 * every header comes from the given map.
 */
public interface CloudDnsApi {


    /**
     * get web url
     *
     * @param context headers
     * @param body    body
     * @return CallObj
     */
    @POST("httpdns/v1/get_region_dns")
    Call<RegionDnsResponse> getWebUrl(@HeaderMap Map<String, String> context,
            @Body RegionDnsResponse.RegionDnsRequest body);
}
