/*
 * Rewrites the host of a request URL for each service module. The module name comes from the
 * class-level host annotation, is replaced by a non-empty method-level one, and is replaced again
 * by a non-empty HEADER_KEY_HOST_MODULE request header. That header is removed from the outgoing
 * request whenever either annotation is present. The module name selects one URL field of the
 * shared server config's HttpDns section, and that value replaces the host only when it is
 * non-empty, keeping scheme, path and query.
 */
package app.cloud.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

import java.io.IOException;

import app.verify.util.VerifyUtils;
import cloud.torranor.CloudAppConfig;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * host 多模块，按模块动态替换域名
 */
public class DynamicHostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // 自定义注解 动态host 判断
        CloudHeaderDynamicHost classAnno = VerifyUtils.getClassAnnotation(request, CloudHeaderDynamicHost.class);
        CloudHeaderDynamicHost methodAnno = VerifyUtils.getMethodAnnotation(request, CloudHeaderDynamicHost.class);

        String dynamicHost = null;
        String header = null;
        if (classAnno != null) {
            header = classAnno.moduleName();
        }
        if (methodAnno != null) {
            String methodModule = methodAnno.moduleName();
            if (!TextUtils.isEmpty(methodModule)) {
                header = methodModule;
            }
        }

        // The header is read and stripped only for annotated requests; without an annotation it
        // stays in place and is ignored. Example: class module "sync", method module "album" and
        // header "disk" give "disk".
        if (classAnno != null || methodAnno != null) {
            String headerModule = getAndRefillHeader(request, builder);
            if (!TextUtils.isEmpty(headerModule)) {
                header = headerModule;
            }
        }

        // 根据 module 动态获取
        if (!TextUtils.isEmpty(header)) {
            // A null server config, a null HttpDns section, or a module name outside the eight
            // listed leaves dynamicHost null, so the request keeps its original host.
            CloudAppServerConfig serverConfig = CloudAppConfig.Holder.instance.serverConfig;
            CloudAppServerConfig.CloudHttpDns moduleConfig = null;
            if (null != serverConfig) {
                moduleConfig = serverConfig.cloudHttpDns;
            }
            if (null != moduleConfig) {
                if ("sync".equals(header)) {
                    dynamicHost = moduleConfig.syncUrl;
                } else if ("album".equals(header)) {
                    dynamicHost = moduleConfig.albumUrl;
                } else if ("backup".equals(header)) {
                    dynamicHost = moduleConfig.backupUrl;
                } else if ("disk".equals(header)) {
                    dynamicHost = moduleConfig.driveUrl;
                } else if ("pay".equals(header)) {
                    dynamicHost = moduleConfig.payUrl;
                } else if ("operate".equals(header)) {
                    dynamicHost = moduleConfig.operateUrl;
                } else if ("share".equals(header)) {
                    dynamicHost = moduleConfig.shareUrl;
                } else if ("main".equals(header)) {
                    dynamicHost = moduleConfig.mainUrl;
                }
            }
        }

        // The request is rebuilt from builder rather than reusing the original, so the removal of
        // the module header still takes effect.
        if (TextUtils.isEmpty(dynamicHost)) {
            request = builder.build();
            return chain.proceed(request);
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // The config value is used as a bare host, so a value that is not a valid host, such as
        // one with a scheme prefix, makes host() throw IllegalArgumentException.
        urlBuilder.host(dynamicHost);
        builder.url(urlBuilder.build());
        request = builder.build();
        return chain.proceed(request);
    }

    // 获取并移除动态 host 模块 header
    private String getAndRefillHeader(Request request, Request.Builder builder) {
        // Returns null when the header is absent. The removal happens only on the builder, so the
        // caller must build from that builder for it to apply.
        String header = request.header("HEADER_KEY_HOST_MODULE");
        builder.removeHeader("HEADER_KEY_HOST_MODULE");
        return header;
    }
}
