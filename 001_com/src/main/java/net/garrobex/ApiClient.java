/*
 * Builds a Retrofit instance and its OkHttpClient once, on the first getRetrofit call, from
 * settings collected in a Builder. The client shares the Builder's interceptor list and index
 * counter, so interceptors prepended with addInterceptors stay first, and getRetrofit then inserts
 * provider and built-in interceptors after them at the counter's position. Converter and call
 * adapter factories, SSL material and an optional reflective HeyConfig come from a
 * ClientConfigProvider held weakly in a static Builder field.
 */
package net.garrobex;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.netrequest.converter.CloudGsonConverterFactory;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.utils.AppUtils;

import app.account.bootstrap.CloudLogger;
import app.hostconfig.HostConfigStore;
import log.CloudNetLog;
import net.torranor.AppEnvironment;
import net.torranor.DefaultAppEnvironment;
import net.landevex.CloudHostConfigInterceptor;
import net.landevex.CloudReplaceHostInterceptor;
import collection.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * HttpClient遵循建造者模式
 */
public final class ApiClient {

    public final boolean sslEnabled;
    public final String baseUrl;
    public final Object heyConfigBuilder;
    public final LinkedList<Interceptor> interceptors;
    /**
     * Read from the static Builder.configRef, so clients share one provider; once the provider is
     * garbage collected, get() returns null and its factories, SSL settings and HeyConfig are
     * skipped.
     */
    public final WeakReference<ClientConfigProvider> configRef;
    public final List<InterceptorProvider> interceptorProviders;

    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    /**
     * Counts how many interceptors sit at the front of the list; each insertion in getRetrofit
     * reads and advances it, so the next group lands right after the previous one.
     */
    public AtomicInteger interceptorIndex;
    public final AppEnvironment paramProvider;

    public ApiClient(Builder builder) {
        this.sslEnabled = builder.sslEnabled;
        this.baseUrl = builder.baseUrl;
        this.interceptors = builder.interceptors;
        this.configRef = Builder.configRef;
        this.heyConfigBuilder = builder.heyConfigBuilder;

        this.paramProvider = builder.paramProvider;

        this.interceptorIndex = builder.interceptorIndex;
        this.interceptorProviders = builder.interceptorProviders;
    }

    /**
     * 获取Retrofit实例，延迟初始化。
     */
    public Retrofit getRetrofit() {
        // Built once and cached; later calls return the same instance, and changes to the
        // interceptor list or providers after that have no effect.
        if (retrofit == null) {
            Gson gson = new GsonBuilder().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            if (configRef != null && configRef.get() != null) {
                ClientConfigProvider configProvider = configRef.get();
                if (configProvider.converterFactory() != null) {
                    // Added before the Gson factory below, so Retrofit, which uses the first
                    // factory able to handle a type, tries the provider's converter first.
                    builder.addConverterFactory(configProvider.converterFactory());
                }
                if (configProvider.callAdapterFactory() != null) {
                    builder.addCallAdapterFactory(configProvider.callAdapterFactory());
                }
            }
            builder.addConverterFactory(CloudGsonConverterFactory.create(gson));
            builder.baseUrl(baseUrl);

            // A client already assigned to okHttpClient is used unchanged, with none of the
            // timeouts or interceptors below.
            if (okHttpClient == null) {
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

                int connectionTimeout = 5; // connection timeout unit is seconds
                int readWriteTimeout = 30; // read & wtite timeout unit is seconds
                okHttpBuilder
                        .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                        .readTimeout(readWriteTimeout, TimeUnit.SECONDS)
                        .writeTimeout(readWriteTimeout, TimeUnit.SECONDS);

                if (configRef != null && configRef.get() != null) {
                    // 设置heyconfig
                    Class<?> heyConfigBuilderClass = null;
                    Context context = HostConfigStore.appContext;
                    if (context != null && heyConfigBuilder != null) {
                        try {
                            // Looked up by name so the extension library is optional; when absent,
                            // the failure is logged and the HeyConfig step is skipped.
                            heyConfigBuilderClass = Class.forName("com.heytap.okhttp.extension.HeyConfig$Builder");
                        } catch (ClassNotFoundException e) {
                            CloudNetLog.error("TapHttpInvokeHelper", "exception: " + e);
                        }
                        if (heyConfigBuilderClass != null) {
                            // An exact class match is required, so a subclass of the builder is
                            // rejected; the builder's build(Context) result is then passed to the
                            // OkHttp builder's config method by reflection.
                            if (heyConfigBuilder.getClass().equals(heyConfigBuilderClass)) {
                                Object heyConfig = AppUtils.invokeMethod(heyConfigBuilder, "build", new Class[]{Context.class}, new Object[]{context});
                                if (heyConfig != null) {
                                    AppUtils.invokeMethod(okHttpBuilder, "config", new Class[]{heyConfig.getClass()}, new Object[]{heyConfig});
                                } else {
                                    CloudNetLog.error("TapHttpInvokeHelper", "heyConfig is null");
                                }
                            } else {
                                CloudNetLog.error("TapHttpInvokeHelper", "heyConfigBuilder is not the same type as com.heytap.okhttp.extension.HeyConfig$Builder");
                            }
                        }
                    } else {
                        CloudNetLog.error("TapHttpInvokeHelper", "context or builder or heyConfigBuilder is null");
                    }
                    ClientConfigProvider configProvider = configRef.get();
                    // Custom SSL is applied only when the client enabled it, the provider doesn't
                    // disable it, and the factory, trust manager and verifier are all non-null;
                    // otherwise OkHttp's defaults stay.
                    if (sslEnabled && !configProvider.isSslDisabled()) {
                        SSLSocketFactory sslSocketFactory = configProvider.sslSocketFactory();
                        X509TrustManager trustManager = configProvider.trustManager();
                        HostnameVerifier hostnameVerifier = configProvider.hostnameVerifier();
                        if (sslSocketFactory != null && trustManager != null && hostnameVerifier != null) {
                            okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager);
                            okHttpBuilder.hostnameVerifier(hostnameVerifier).sslSocketFactory(sslSocketFactory, trustManager);
                        }
                    }

                }

                if (interceptorIndex == null) {
                    interceptorIndex = new AtomicInteger(0);
                }

                /*----------------------层级从前往后----------------------*/
                for (InterceptorProvider provider : interceptorProviders) {
                    List<Interceptor> applicationInterceptors = provider.applicationInterceptors();
                    // getAndAdd returns the insertion position and moves the counter past the
                    // inserted block; a provider must return a non-null list, as size() is called
                    // on it.
                    interceptors.addAll(interceptorIndex.getAndAdd(applicationInterceptors.size()), applicationInterceptors);
                }
                // Falls back to DefaultAppEnvironment for headers, while EnvironmentInterceptor
                // below gets paramProvider even when it is null.
                interceptors.add(interceptorIndex.getAndIncrement(), new HeaderInterceptor(HostConfigStore.appContext,
                        paramProvider == null ? new DefaultAppEnvironment() : paramProvider));

                interceptors.add(interceptorIndex.getAndIncrement(), new CloudHostConfigInterceptor());

                interceptors.add(interceptorIndex.getAndIncrement(), new CloudReplaceHostInterceptor());

                for (InterceptorProvider provider : interceptorProviders) {
                    List<Interceptor> preInterceptors = provider.preInterceptors();
                    interceptors.addAll(interceptorIndex.getAndAdd(preInterceptors.size()), preInterceptors);
                }

                // 日志拦截器
                CloudLoggingInterceptor interceptor = new CloudLoggingInterceptor(CloudLogger.instance);
                AppConfig appConfig = HostConfigStore.appConfig;
                // Full bodies are logged only when an AppConfig exists and isn't RELEASE; a
                // missing AppConfig gives BASIC.
                if (appConfig != null && appConfig.getAppEnv() != AppEnv.RELEASE) {
                    interceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
                } else {
                    interceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
                }
                interceptors.add(interceptorIndex.getAndIncrement(), interceptor);

                interceptors.add(interceptorIndex.getAndIncrement(),
                        new EnvironmentInterceptor(paramProvider));

                for (InterceptorProvider provider : interceptorProviders) {
                    List<Interceptor> networkInterceptors = provider.networkInterceptors();
                    // These go through addInterceptor like all others, so they run as application
                    // interceptors, just last in the chain.
                    interceptors.addAll(interceptorIndex.getAndAdd(networkInterceptors.size()), networkInterceptors);
                }
                if (!CollectionUtils.isEmpty(interceptors)) {
                    for (Interceptor interceptor1 : interceptors) {
                        // OkHttp runs application interceptors in the order they were added, so
                        // list order is the call order.
                        okHttpBuilder.addInterceptor(interceptor1);
                    }
                }
                okHttpClient = okHttpBuilder.build();
            }
            builder.client(okHttpClient);

            retrofit = builder.build();
        }
        return retrofit;
    }

    public interface InterceptorProvider {

        /**
         * Each default returns a new empty list, so a provider overrides only the stages it needs.
         */
        default List<Interceptor> applicationInterceptors() {
            return new ArrayList<>();
        }

        default List<Interceptor> preInterceptors() {
            return new ArrayList<>();
        }

        default List<Interceptor> networkInterceptors() {
            return new ArrayList<>();
        }
    }

    /**
     * 根据Builder构建HttpClient
     */
    public static final class Builder {
        /**
         * ApiClient copies this reference in its constructor, so assigning a new one later doesn't
         * change clients already built.
         */
        public static WeakReference<ClientConfigProvider> configRef;
        public final LinkedList<Interceptor> interceptors;
        public final String baseUrl;
        public Object heyConfigBuilder;
        public AtomicInteger interceptorIndex;

        /**
         * False unless set, which skips the custom SSL setup in getRetrofit.
         */
        public boolean sslEnabled;

        public AppEnvironment paramProvider;
        public final List<InterceptorProvider> interceptorProviders;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
            this.interceptors = new LinkedList<>();
            this.interceptorProviders = new ArrayList<>();
        }

        /**
         * 将拦截器集合按原顺序添加到列表头部，忽略null元素
         */
        public Builder addInterceptors(List<Interceptor> interceptors) {
            if (CollectionUtils.isEmpty(interceptors)) {
                return this;
            }
            int count = interceptors.size();
            // Walking backwards while calling addFirst keeps the batch's original order at the
            // head; nulls are skipped and subtracted from count. Example: [A, null, B] puts A, B
            // in front and advances the index by 2. A second call puts its batch before the first.
            for (int i = count - 1; i >= 0; i--) {
                if (interceptors.get(i) == null) {
                    count--;
                    continue;
                }
                this.interceptors.addFirst(interceptors.get(i));
            }
            if (interceptorIndex == null) {
                interceptorIndex = new AtomicInteger(0);
            }
            interceptorIndex.addAndGet(count);
            return this;
        }

    }

}
