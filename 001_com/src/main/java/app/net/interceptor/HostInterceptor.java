/*
 * Rewrites each request's scheme, host and port to the global domain held by HostConfigManager2,
 * keeping path and query, after first recording the request's own scheme and host there. Requests
 * for which shouldIgnore is true, or that arrive while no global domain is set, go out unchanged.
 */
package app.net.interceptor;

import app.account.intercept.BaseInterceptor;
import android.text.TextUtils;

import java.io.IOException;

import account.nearlog.LogUtil2;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import hostconfig.HostConfigManager2;

public class HostInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain aChain) throws IOException {
        Interceptor.Chain chain = aChain;
        Request request = chain.request();
        //需要忽略的请求
        if (shouldIgnore(request)) {
            LogUtil2.logInfoTagged("Net.IC.Host", "ignore intercept!");
            return chain.proceed(request);
        }
        // Scheme and host are joined with no separator or port; Redirect301Interceptor builds its
        // origin key the same way.
        String url = "" + request.url().scheme() + request.url().host();
        // 设置当前url前缀到HostConfigManager2，用于region拉取以及Domain更新
        HostConfigManager2.getInstance().setHostUrl(url);

        // 需要对Host进行域名替换，将其设置为Global Domain
        String globalDomain = HostConfigManager2.getInstance().getGlobalDomain();
        if (TextUtils.isEmpty(globalDomain)) {
            LogUtil2.logInfoTagged("Net.IC.Host", "ignore intercept: global domain empty!");
            return chain.proceed(request);
        }
        LogUtil2.logInfoTagged("Net.IC.Host", "change host to : " + globalDomain);
        Request.Builder newBuilder = request.newBuilder();

        HttpUrl oldUrl = request.url();
        // Only scheme, host and port come from the global domain; when it names no port,
        // HttpUrl.port() gives the scheme's default, such as 443 for https.
        HttpUrl newUrl = HttpUrl.parse(globalDomain);
        HttpUrl.Builder newHttpUrlBuilder = oldUrl.newBuilder();
        newHttpUrlBuilder.scheme(newUrl.scheme());
        newHttpUrlBuilder.host(newUrl.host());
        newHttpUrlBuilder.port(newUrl.port());
        newBuilder.url(newHttpUrlBuilder.build());

        Request newRequest = newBuilder.build();

        return chain.proceed(newRequest);
    }
}
