/*
 * Options gathered on a Builder are turned into one OkHttp client and one Retrofit by
 * provideNormalRetrofit, which builds them on the first call and hands back that same instance on
 * every later call. The module keeps a reference to its Builder rather than a copy, so setter
 * calls made after build() but before that first call still take effect. After the first call
 * nothing on the Builder changes the client.
 */
package com.platform.usercenter.mcnetwork;

import com.platform.usercenter.mcnetwork.provider.IConfigProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import com.heytap.okhttp.extension.HeyConfig;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that the account's services are created from: one OkHttp client with the
 * header interceptor first, then the caller's interceptors, then those injected before encryption.
 */
public class NetworkModule {

    /**
     * The same limit is applied separately to connecting, reading and writing.
     */
    private static final long TIMEOUT_SECONDS = 30;

    private final Builder builder;
    /**
     * Null until the first provideNormalRetrofit call, then reused for the module's lifetime.
     */
    private Retrofit normalRetrofit;

    private NetworkModule(Builder builder) {
        this.builder = builder;
    }

    /**
     * Synchronized so that two threads making the first call together cannot build two clients;
     * every caller gets the same Retrofit.
     */
    public synchronized Retrofit provideNormalRetrofit() {
        if (normalRetrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in the order they are added, so each later
            // interceptor gets the request as the earlier ones passed it on.
            if (builder.headerInterceptor != null) {
                client.addInterceptor(builder.headerInterceptor);
            }
            for (Interceptor interceptor : builder.interceptors) {
                client.addInterceptor(interceptor);
            }
            if (builder.interceptorInjector != null) {
                // insertBeforeEncrypt is called once, at build time, and the list it returns must
                // not be null.
                for (Interceptor interceptor : builder.interceptorInjector.insertBeforeEncrypt()) {
                    client.addInterceptor(interceptor);
                }
            }
            if (builder.eventListener != null) {
                client.eventListener(builder.eventListener);
            }
            // Retrofit rejects a null base URL, and a URL whose path does not end in a slash, so a
            // bad baseUrl fails here on first use rather than at build().
            Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(builder.baseUrl);
            if (builder.callAdapterFactory != null) {
                // Retrofit tries call adapter factories in the order they are added, so this one
                // is asked before the config's factory when both can handle a return type.
                retrofit.addCallAdapterFactory(builder.callAdapterFactory);
            }
            IConfigProvider config = builder.configProvider;
            if (config != null) {
                SSLSocketFactory socketFactory = config.getSSLSocketFactory();
                X509TrustManager trustManager = config.getTrustManager();
                HostnameVerifier hostnameVerifier = config.getHostnameVerifier();
                // If any of the three is null, the client keeps OkHttp's default socket factory
                // and hostname verifier.
                if (socketFactory != null && trustManager != null && hostnameVerifier != null) {
                    client.sslSocketFactory(socketFactory, trustManager).hostnameVerifier(hostnameVerifier);
                }
                if (config.getConvertFactory() != null) {
                    retrofit.addConverterFactory(config.getConvertFactory());
                }
                if (config.getCallAdapterFactory() != null) {
                    retrofit.addCallAdapterFactory(config.getCallAdapterFactory());
                }
            }
            // Gson accepts every type, so it goes last and the config's converter, added above, is
            // tried first.
            retrofit.addConverterFactory(GsonConverterFactory.create());
            normalRetrofit = retrofit.client(client.build()).build();
        }
        return normalRetrofit;
    }

    /**
     * Lets a caller place interceptors ahead of the request encryption.
     */
    public interface InterceptorInjector {
        List<Interceptor> insertBeforeEncrypt();
    }

    public static class Builder {
        private final String baseUrl;
        /**
         * Each interceptors call appends to this list; repeated or duplicate interceptors are all
         * kept and all run.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Interceptor headerInterceptor;
        private IConfigProvider configProvider;
        private InterceptorInjector interceptorInjector;
        private boolean isDebug;
        private EventListener eventListener;
        private CallAdapter.Factory callAdapterFactory;
        // The HTTP DNS settings; plain OkHttp has no place to apply them.
        private HeyConfig.Builder heyConfig;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * A null list throws here.
         */
        public Builder interceptors(List<Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public Builder interceptors(Interceptor... interceptors) {
            return interceptors(Arrays.asList(interceptors));
        }

        public Builder headerInterceptor(Interceptor headerInterceptor) {
            this.headerInterceptor = headerInterceptor;
            return this;
        }

        public Builder configProvider(IConfigProvider configProvider) {
            this.configProvider = configProvider;
            return this;
        }

        public Builder interceptorInjector(InterceptorInjector interceptorInjector) {
            this.interceptorInjector = interceptorInjector;
            return this;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder eventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder callAdapterFactory(CallAdapter.Factory callAdapterFactory) {
            this.callAdapterFactory = callAdapterFactory;
            return this;
        }

        public Builder heyConfig(HeyConfig.Builder heyConfig) {
            this.heyConfig = heyConfig;
            return this;
        }

        public NetworkModule build() {
            return new NetworkModule(this);
        }
    }
}
