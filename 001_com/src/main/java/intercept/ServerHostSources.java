package intercept;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import app.config5.ConfigCache;
import app.net.JsonStringMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to the host that the host config (ConfigCache, by scheme + host of the request)
 * gives for the user's region, or its "default" entry; without a config the request keeps its host.
 */
public class ServerHostSources implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        ConfigCache cache = ConfigCache.ConfigHolder.instance;
        JsonStringMap hostConfig = cache.hostConfigs.get(request.url().scheme() + request.url().host());
        if (hostConfig == null) {
            return chain.proceed(request);
        }
        String host = hostConfig.params.get("default");
        if (!TextUtils.isEmpty(cache.region)) {
            for (Map.Entry<String, String> entry : hostConfig.params.entrySet()) {
                if (!"default".equalsIgnoreCase(entry.getKey())
                        && entry.getKey().toUpperCase(Locale.ROOT).contains(cache.region.toUpperCase(Locale.ROOT))) {
                    host = entry.getValue();
                    break;
                }
            }
        }
        HttpUrl newUrl = TextUtils.isEmpty(host) ? null : HttpUrl.parse(host);
        if (newUrl == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(newUrl.scheme()).host(newUrl.host()).port(newUrl.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
