package com.heytap.cloudsdk.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;

import java.io.IOException;

import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

public class CloudAppDynamicHostInterceptor implements m {

    public static final String HEADER_KEY_HOST_MODULE = "HEADER_KEY_HOST_MODULE";
    private static final String TAG = "AppInterceptor.Host";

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
    public q intercept(m.a_2 chain) throws IOException {
        p request = chain.request();
        p.a_2 builder = request.n();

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

        if (annoOnInterface != null || annoOnMethod != null) {
            String headerValue = request.g(HEADER_KEY_HOST_MODULE);
            builder.l(HEADER_KEY_HOST_MODULE);

            if (!TextUtils.isEmpty(headerValue)) {
                key = headerValue;
            }
        }

        String hostNew = TextUtils.isEmpty(key) ? null : getHostByModuleKey(key);
        if (TextUtils.isEmpty(hostNew)) {
            return chain.b(builder.b());
        }

        p newRequest = builder.q(request.t().q().h(hostNew).c()).b();

        return chain.b(newRequest);
    }
}
