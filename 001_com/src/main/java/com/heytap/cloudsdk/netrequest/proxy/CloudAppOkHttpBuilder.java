/*
 * Builds the OkHttp clients the cloud SDK sends its requests through. The two public factories
 * each make a fresh list of application interceptors and a HeyConfig from TapHttpControl. They
 * then hand both to createOKHttpClientByConfig, which applies the fixed 40-second timeouts,
 * applies the HeyConfig and adds the interceptors in list order. The log level of the logging
 * interceptor and the HeyConfig environment both depend on CloudAppRequestMgr.getEnv() at the
 * moment the client is built. A later environment change therefore does not affect a client that
 * has already been built.
 */
package com.heytap.cloudsdk.netrequest.proxy;

import android.content.Context;

import com.heytap.cloudsdk.netrequest.interceptor.CloudAppCheckTokenInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppCode222Interceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppCode403Interceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppCode429Interceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppDynamicHostInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppGzipRequestInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppHeaderInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppHttpRetryInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppInitInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppLoggingInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppTimeSyncInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudEnvelopDecryptInterceptor;
import com.heytap.cloudsdk.netrequest.interceptor.CloudEnvelopEncryptInterceptor;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.okhttp.extension.HeyOkHttpBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CloudAppOkHttpBuilder {

    /**
     * Returns a new client on every call; nothing is cached here. Its chain holds thirteen
     * interceptors, and new instances are made on every call, so interceptors are never shared
     * between clients.
     */
    public static OkHttpClient createDefaultOKHttpClient(Context ctx) {
        List<Interceptor> interceptors = new ArrayList<>();

        Interceptor iHeader = new CloudAppHeaderInterceptor();
        Interceptor iInit = new CloudAppInitInterceptor();
        Interceptor iUrlReplace = new CloudAppDynamicHostInterceptor();
        Interceptor iRetryInterceptor = new CloudAppHttpRetryInterceptor();
        Interceptor iTokenInterceptor = new CloudAppCheckTokenInterceptor();

        Interceptor iCode403Interceptor = new CloudAppCode403Interceptor();
        Interceptor iCode429Interceptor = new CloudAppCode429Interceptor();
        Interceptor iCode222Interceptor = new CloudAppCode222Interceptor();
        Interceptor iCloudTimeSyncInterceptor = new CloudAppTimeSyncInterceptor();

        CloudAppLoggingInterceptor iLogging = createCloudLoggingInterceptor();
        // Any environment other than ENV_RELEASE logs full bodies. For example, ENV_DEV (2) or
        // ENV_PRE_RELEASE (4) gets BODY, while the default ENV_RELEASE (1) gets BASIC.
        if (CloudAppRequestMgr.getEnv() != CloudAppRequestMgr.ENV_RELEASE) {
            iLogging.setLevel(CloudAppLoggingInterceptor.Level.BODY);
        } else {
            iLogging.setLevel(CloudAppLoggingInterceptor.Level.BASIC);
        }
        Interceptor iCloudEnvelopEncryptInterceptor = new CloudEnvelopEncryptInterceptor();
        Interceptor iCloudEnvelopDecryptInterceptor = new CloudEnvelopDecryptInterceptor();
        Interceptor iGzipRequest = new CloudAppGzipRequestInterceptor();

        // OkHttp runs application interceptors in the order they are added, with responses passing
        // back in reverse. Moving an entry changes what the later ones see, such as whether
        // logging sees the request before or after the envelope and gzip steps.
        interceptors.add(iHeader);
        interceptors.add(iInit);
        interceptors.add(iUrlReplace);
        interceptors.add(iRetryInterceptor);
        interceptors.add(iTokenInterceptor);

        interceptors.add(iCode403Interceptor);
        interceptors.add(iCode429Interceptor);
        interceptors.add(iCode222Interceptor);
        interceptors.add(iCloudTimeSyncInterceptor);
        interceptors.add(iLogging);

        interceptors.add(iCloudEnvelopEncryptInterceptor);
        interceptors.add(iCloudEnvelopDecryptInterceptor);
        interceptors.add(iGzipRequest);

        OkHttpClientConfig clientConfig = new OkHttpClientConfig();
        // A new HeyConfig is built for each client from the current region mark and environment.
        HeyConfig heyConfig = CloudAppOkHttpBuilder.TapHttpControl.with(ctx).build();
        clientConfig.heyConfig = heyConfig;
        // Speed limiting stays off for this client.
        return createOKHttpClientByConfig(clientConfig, interceptors, false);
    }

    /**
     * Same chain as the default client but without the CloudAppInitInterceptor and
     * CloudAppHttpRetryInterceptor entries. That leaves eleven interceptors, and the remaining
     * ones keep their relative order.
     */
    public static OkHttpClient createSepcialOKHttpClient(Context ctx) {
        List<Interceptor> interceptors = new ArrayList<>();

        Interceptor iHeader = new CloudAppHeaderInterceptor();
        Interceptor iUrlReplace = new CloudAppDynamicHostInterceptor();
        Interceptor iTokenInterceptor = new CloudAppCheckTokenInterceptor();

        Interceptor iCode403Interceptor = new CloudAppCode403Interceptor();
        Interceptor iCode429Interceptor = new CloudAppCode429Interceptor();
        Interceptor iCode222Interceptor = new CloudAppCode222Interceptor();
        Interceptor iCloudTimeSyncInterceptor = new CloudAppTimeSyncInterceptor();

        CloudAppLoggingInterceptor iLogging = createCloudLoggingInterceptor();
        if (CloudAppRequestMgr.getEnv() != CloudAppRequestMgr.ENV_RELEASE) {
            iLogging.setLevel(CloudAppLoggingInterceptor.Level.BODY);
        } else {
            iLogging.setLevel(CloudAppLoggingInterceptor.Level.BASIC);
        }
        Interceptor iCloudEnvelopEncryptInterceptor = new CloudEnvelopEncryptInterceptor();
        Interceptor iCloudEnvelopDecryptInterceptor = new CloudEnvelopDecryptInterceptor();
        Interceptor iGzipRequest = new CloudAppGzipRequestInterceptor();

        // The order mirrors the default list minus the two omitted entries, so a change to one
        // list usually needs the same change in the other.
        interceptors.add(iHeader);
        interceptors.add(iUrlReplace);
        interceptors.add(iTokenInterceptor);

        interceptors.add(iCode403Interceptor);
        interceptors.add(iCode429Interceptor);
        interceptors.add(iCode222Interceptor);
        interceptors.add(iCloudTimeSyncInterceptor);
        interceptors.add(iLogging);

        interceptors.add(iCloudEnvelopEncryptInterceptor);
        interceptors.add(iCloudEnvelopDecryptInterceptor);
        interceptors.add(iGzipRequest);

        OkHttpClientConfig clientConfig = new OkHttpClientConfig();
        HeyConfig heyConfig = CloudAppOkHttpBuilder.TapHttpControl.with(ctx).build();
        clientConfig.heyConfig = heyConfig;
        return createOKHttpClientByConfig(clientConfig, interceptors, false);
    }

    /**
     * Sends every logged line to CloudLogUtil.w under the tag "Net", so request logs appear at
     * warning level whatever the interceptor's own level.
     */
    private static CloudAppLoggingInterceptor createCloudLoggingInterceptor() {
        return new CloudAppLoggingInterceptor(new CloudAppLoggingInterceptor.Logger2() {
            @Override
            public void log(String message) {
                CloudLogUtil.w("Net", message);
            }
        });
    }

    /**
     * When config is null, neither the 40-second timeouts nor the HeyConfig are applied, and the
     * builder keeps OkHttp's own defaults. A null interceptor list simply adds none.
     */
    public static OkHttpClient createOKHttpClientByConfig(OkHttpClientConfig config,
                                                          List<Interceptor> interceptors,
                                                          boolean enableSpeedLimit) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config != null) {
            // The timeouts are set first, then HeyOkHttpBuilder.config is applied to the same
            // builder with the HeyConfig.
            HeyOkHttpBuilder.config(builder.connectTimeout(config.connectTimeoutInSec, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeoutInSec, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeoutInSec, TimeUnit.SECONDS), config.heyConfig);
        }

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // These are application interceptors (addInterceptor), not network interceptors.
                // They run once per call rather than once per network attempt.
                builder.addInterceptor(interceptor);
            }
        }

        // Speed limiting is applied last, to the fully configured builder, just before the client
        // is built.
        return HeyOkHttpBuilder.enableSpeedLimit(builder, enableSpeedLimit)
                .build();
    }

    /**
     * The three timeouts are final and initialised to 40, so every client built through this
     * config gets 40 seconds for connect, write and read. Only heyConfig can be set by callers.
     */
    public static class OkHttpClientConfig {
        /**
         * Default connect timeout (in seconds)
         */
        public final int connectTimeoutInSec = 40;
        /**
         * Default write timeout (in seconds)
         */
        public final int writeTimeoutInSec = 40;
        /**
         * Default read timeout (in seconds)
         */
        public final int readTimeoutInSec = 40;
        /**
         * Http Config.
         */
        public HeyConfig heyConfig;
    }


    /**
     * A small builder that holds the Context only until build() turns it into a HeyConfig.
     */
    public static class TapHttpControl {
        private Context context;

        private TapHttpControl(Context ctx) {
            this.context = ctx;
        }

        public static TapHttpControl with(Context ctx) {
            return new TapHttpControl(ctx);
        }

        public HeyConfig build() {
            HeyConfig.Builder configBuilder = new HeyConfig.Builder();
            // The device region mark is passed as the region and an empty string as the version.
            configBuilder.setRegionAndVersion(CloudAppDeviceInfoUtil.getDeviceRegionMark(), "");
            // Only ENV_RELEASE maps to ApiEnv.RELEASE with logging off. Every other value,
            // including ENV_PRE_RELEASE, maps to ApiEnv.TEST with debug logging.
            if (CloudAppRequestMgr.ENV_RELEASE == CloudAppRequestMgr.getEnv()) {
                configBuilder
                        .setEnv(ApiEnv.RELEASE)
                        .setLogLevel(LogLevel.LEVEL_NONE);
            } else {
                configBuilder
                        .setEnv(ApiEnv.TEST)
                        .setLogLevel(LogLevel.LEVEL_DEBUG);
            }
            return configBuilder.build(context);
        }
    }

}
