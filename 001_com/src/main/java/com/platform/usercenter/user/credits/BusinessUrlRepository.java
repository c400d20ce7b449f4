/*
 * Fetches a business page URL over the network. The constructor builds a Retrofit-backed
 * DnsRequest service against the NetworkManager singleton's host. getBusinessUrlV5 then runs that
 * service's call through the same singleton and tags it with the host app's package name.
 */
package com.platform.usercenter.user.credits;

import androidx.annotation.Keep;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import api.DnsRequest;

import net.garrobex.ApiClient;

import app.component.ProviderRouter;
import app.env.PackageUtils;

import network.client.NetworkManager;

@Keep
public class BusinessUrlRepository{

    public DnsRequest businessUrlApi;

    public BusinessUrlRepository() {
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        String baseUrl = networkManager.getHost();
        ApiClient.Builder builder = networkManager.createRequestBuilder(baseUrl, false);
        // Retrofit creates the DnsRequest implementation here, so every new repository rebuilds
        // the client, and BusinessUrlTask creates one on each compute.
        businessUrlApi = new ApiClient(builder).getRetrofit().create(DnsRequest.class);
    }

    public AcApiResponse<GetUrlResponse> getBusinessUrlV5(GetUrlRequest getUrlRequest) {
        return NetworkManager.SingletonHolder.instance.executeSync(businessUrlApi.getBusinessUrl(getUrlRequest), PackageUtils.getHostPackageName(ProviderRouter.InstanceHolder.instance.appContext));
    }
}
