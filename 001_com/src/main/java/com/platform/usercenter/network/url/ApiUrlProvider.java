package com.platform.usercenter.network.url;

import com.platform.usercenter.support.network.IHostProvider;
import com.platform.usercenter.support.network.UrlBuilder;

/**
 * The account server's hosts for the support library: every region answers from the server
 * setting that UrlBuilder reads.
 */
public final class ApiUrlProvider implements IHostProvider {

    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();

    private ApiUrlProvider() {
    }

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getCnHost() {
        return UrlBuilder.getBaseUrl();
    }

    @Override
    public String getInHost() {
        return UrlBuilder.getBaseUrl();
    }

    @Override
    public String getSgHost() {
        return UrlBuilder.getBaseUrl();
    }
}
