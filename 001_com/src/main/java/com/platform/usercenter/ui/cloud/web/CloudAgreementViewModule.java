/*
 * Builds the request for the regional DNS lookup that yields the agreement page's base URL. It
 * returns a Retrofit call that has not run yet, which the caller enqueues.
 */
package com.platform.usercenter.ui.cloud.web;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.network.DnsServiceClient;
import com.platform.usercenter.network.converter.JsonConverterFactory;
import com.platform.usercenter.ui.cloud.dns.RegionDnsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议对应的viewModel
 */
public class CloudAgreementViewModule extends ViewModel {


    private DnsServiceClient dnsService;

    {
        // The client is built once per view model and reused for every call.
        dnsService = new DnsServiceClient(new JsonConverterFactory());
    }

    /**
     * 获取Web 的url地址.
     *
     * @return Call  call
     */
    public retrofit2.Call<RegionDnsResponse> getWebUrlCall() {
        // The body carries the device region mark; the headers mark it as JSON and add the device
        // brand.
        RegionDnsResponse.RegionDnsRequest request =
                new RegionDnsResponse.RegionDnsRequest(UCDeviceInfoUtil.getRegionMark());
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("OCLOUD-BRAND", UCDeviceInfoUtil.getBrand());
        return dnsService.getWebUrl(header, request);

    }
}
