/*
 * Lazily creates and caches the SDK's two Retrofit instances, default and special, inside a
 * process-wide singleton. Each getter builds its instance on first use from
 * CloudAppRequestMgr.getDefaultHost() as the base URL and the matching OkHttp client from
 * CloudAppOkHttpBuilder. A Gson converter factory is added to each. Once created, an instance is
 * kept, so later environment or region changes do not alter it.
 */
package com.heytap.cloudsdk.netrequest.proxy;

import android.content.Context;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.netrequest.converter.CloudAppGsonConverterFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The retrofit factory.
 *
 */
public class CloudAppRetrofitProvider {

    /**
     * Carries the base URL and client into getRetrofitByConfig. The outer class sets its private
     * fields directly.
     */
    public static class RetrofitConfig {
        private String baseUrl;
        private OkHttpClient client;

    }

   /**
    * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
    * getInstance() call.
    */
   private static class Holder {
        public static CloudAppRetrofitProvider INSTANCE = new CloudAppRetrofitProvider();
    }

    private CloudAppRetrofitProvider() {
    }

    /**
     * Both fields are written only inside the class-level lock in the getters below.
     */
    private volatile Retrofit defaultRetrofit = null;
    private volatile Retrofit specialRetrofit = null;


    public static CloudAppRetrofitProvider getInstance() {
        return Holder.INSTANCE;
    }

    public Retrofit getCloudDefaultRetrofit() {
        // Both getters lock the same class monitor, so creating one instance blocks a concurrent
        // first call for the other. The instance is created at most once.
        synchronized (CloudAppRetrofitProvider.class) {
            if (null == defaultRetrofit) {
                defaultRetrofit = createDefaultRetrofit(CloudSdkManager.getContext());
            }
            return defaultRetrofit;
        }
    }

    public Retrofit getCloudSpecialRetrofit() {
        synchronized (CloudAppRetrofitProvider.class) {
            if (null == specialRetrofit) {
                specialRetrofit = createSpecialRetrofit(CloudSdkManager.getContext());
            }
            return specialRetrofit;
        }
    }

    /**
     * Create default retrofit.
     *
     * @return the retrofit instance.
     */
    private Retrofit createDefaultRetrofit(Context ctx) {
        // The host is computed at creation time, so it reflects the environment and region current
        // at the first call only.
        String url = CloudAppRequestMgr.getDefaultHost();
        RetrofitConfig retrofitConfig = new RetrofitConfig();
        retrofitConfig.baseUrl = url;
        retrofitConfig.client = CloudAppOkHttpBuilder.createDefaultOKHttpClient(ctx);

        List<Converter.Factory> listFactories = new ArrayList<>();
        listFactories.add(CloudAppGsonConverterFactory.create());
        // The call-adapter list is empty, so Retrofit uses only its built-in adapters.
        List<CallAdapter.Factory> listCallAdapterFactories = new ArrayList<>();
        return getRetrofitByConfig(retrofitConfig, listFactories, listCallAdapterFactories);
    }

    /**
     * Create special retrofit.
     *
     * @return the retrofit instance.
     */
    private Retrofit createSpecialRetrofit(Context ctx) {
        String url = CloudAppRequestMgr.getDefaultHost();
        RetrofitConfig retrofitConfig = new RetrofitConfig();
        retrofitConfig.baseUrl = url;
        retrofitConfig.client = CloudAppOkHttpBuilder.createSepcialOKHttpClient(ctx);
        List<Converter.Factory> listFactories = new ArrayList<>();
        listFactories.add(CloudAppGsonConverterFactory.create());
        List<CallAdapter.Factory> listCallAdapterFactories = new ArrayList<>();
        return getRetrofitByConfig(retrofitConfig, listFactories, listCallAdapterFactories);
    }

    /**
     * Converter and call-adapter factories are added in list order. Null lists are skipped.
     */
    private Retrofit getRetrofitByConfig(RetrofitConfig config, List<Converter.Factory> converterFactories, List<CallAdapter.Factory> callAdapterFactories) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(config.baseUrl);
        builder.client(config.client);
        if (converterFactories != null) {
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
        }
        if (callAdapterFactories != null) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        }
        return builder.build();
    }

}
