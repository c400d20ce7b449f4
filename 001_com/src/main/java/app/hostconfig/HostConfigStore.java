package app.hostconfig;

import android.content.Context;
import android.support.v4.media.StringBuilderOutlines;

import app.params.FallbackParams;
import com.platform.account.net.app.AppConfig;
import log.CloudNetLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * 应用的上下文
 */
public class HostConfigStore {
    public static Map<String, FallbackParams> hostConfigs = new ConcurrentHashMap();
    public static Context appContext;
    public static AppConfig appConfig;

    public static FallbackParams getHostConfig(String url) {
        if (url == null) {
            return null;
        }
        try {
            // An unparseable URL yields null here, and the lookup then uses the original string
            // unchanged.
            HttpUrl parsedUrl = HttpUrl.parse(url);
            if (parsedUrl != null) {
                HttpUrl.Builder builder = new HttpUrl.Builder();
                builder.host(parsedUrl.host());
                builder.scheme(parsedUrl.scheme());
                url = builder.build().toString();
            }
        } catch (Exception e) {
            CloudNetLog.warn("AppContext", StringBuilderOutlines.newBuilder("exception = ").append(e.getMessage()).toString());
        }
        return (FallbackParams) ((ConcurrentHashMap) hostConfigs).get(url);
    }
}
