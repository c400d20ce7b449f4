/*
 * Redirects a request to a host chosen from the server config. The module key first comes from
 * CloudHeaderDynamicHost on the service interface. A non-empty moduleName on the method overrides
 * it, and a non-empty HEADER_KEY_HOST_MODULE header overrides that. The key is mapped to a host
 * field in the config's cloudHttpDns section, and only the URL's host is replaced. When no key or
 * no host is found, the request goes on with its URL untouched.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppDynamicHostInterceptor implements Interceptor {

    public static final String HEADER_KEY_HOST_MODULE = "HEADER_KEY_HOST_MODULE";
    private static final String TAG = "AppInterceptor.Host";

    /**
     * Returns null when there is no server config, no cloudHttpDns section, or the key matches
     * none of the eight known names. The key is never null here because the caller checks it
     * first.
     */
    private static String getHostByModuleKey(String moduleKey) {
        CloudAppServerConfig config = CloudAppConfigMgr.getInstance().getServerConfig();
        if (config == null) {
            return null;
        }

        CloudAppServerConfig.CloudHttpDns cloudConfig = config.cloudHttpDns;
        if (cloudConfig == null) {
            return null;
        }

        String host = null;
        switch (moduleKey) {
            case "sync":
                host = cloudConfig.syncUrl;
                break;
            case "album":
                host = cloudConfig.albumUrl;
                break;
            case "backup":
                host = cloudConfig.backupUrl;
                break;
            // The "disk" key reads the driveUrl field.
            case "disk":
                host = cloudConfig.driveUrl;
                break;
            case "pay":
                host = cloudConfig.payUrl;
                break;
            case "operate":
                host = cloudConfig.operateUrl;
                break;
            case "share":
                host = cloudConfig.shareUrl;
                break;
            case "main":
                host = cloudConfig.mainUrl;
                break;
        }

        return host;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        CloudHeaderDynamicHost annoOnInterface = CloudAppInterceptorUtils
                .getAnnotationOnInterface(request, CloudHeaderDynamicHost.class);
        CloudHeaderDynamicHost annoOnMethod = CloudAppInterceptorUtils
                .getAnnotation(request, CloudHeaderDynamicHost.class);

        String key = null;
        if (annoOnInterface != null) {
            key = annoOnInterface.moduleName();
        }

        if (annoOnMethod != null) {
            String annoValue = annoOnMethod.moduleName();
            if (!TextUtils.isEmpty(annoValue)) {
                key = annoValue;
            }
        }

        // The header is read and stripped only when an annotation is present. Without one, the
        // header stays on the request and is ignored.
        if (annoOnInterface != null || annoOnMethod != null) {
            String headerValue = request.header(HEADER_KEY_HOST_MODULE);
            builder.removeHeader(HEADER_KEY_HOST_MODULE);

            if (!TextUtils.isEmpty(headerValue)) {
                key = headerValue;
            }
        }

        String hostNew = TextUtils.isEmpty(key) ? null : getHostByModuleKey(key);
        if (TextUtils.isEmpty(hostNew)) {
            return chain.proceed(builder.build());
        }

        // The scheme, port, path and query of the original URL are kept; the config value is used
        // only as the host name.
        Request newRequest = builder.url(request.url().newBuilder().host(hostNew).build()).build();

        return chain.proceed(newRequest);
    }
}
