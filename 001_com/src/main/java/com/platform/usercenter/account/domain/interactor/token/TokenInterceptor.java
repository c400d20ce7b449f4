package com.platform.usercenter.account.domain.interactor.token;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.hepler.LoginUrlBuilder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the credits market's requests in as the device's account: the account's token headers
 * (LoginUrlBuilder) go on each request that does not carry them. No account, no header.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : LoginUrlBuilder.buildHeaders(BaseApp.mContext).entrySet()) {
            if (request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
