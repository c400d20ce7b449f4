/*
 * Lazily builds one shared OkHttp and Retrofit stack and hands out Retrofit service proxies for
 * interfaces, cached by class name. The first getService call runs init under a class lock. init
 * adds host rewriting, security headers, logging and status mapping to the client, plus a lenient
 * Gson that reads JSON null strings as empty. createService needs the retrofit field that init
 * sets, so services must be obtained through getService.
 */
package com.platform.usercenter.newcommon.okhttp;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import app.net.interceptor.HostInterceptor;
import com.platform.usercenter.account.support.net.toolbox.UserCenterSecurityRequest;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description : 网络转接口调度类
 */
@Deprecated
@IgnoreTrace
public class Repositories {
    /**
     * volatile so that, in the double-checked lock in getService, a thread that reads true also
     * sees the retrofit built by init.
     */
    private static volatile boolean initialize;
    private Retrofit retrofit;
    /**
     * Holds at most 20 service proxies; an evicted interface is simply created again on its next
     * request.
     */
    private LruCache<String, Object> serviceCache = new LruCache<>(20);

    private <T> T createService(Class<T> serviceClazz) {
        Objects.requireNonNull(retrofit, "should call Repository init");
        // The proxy is created through RetrofitInjector with the labels "Account" and "Common"
        // instead of calling retrofit.create directly.
        return RetrofitInjector.injectCreateRetrofit(getInstance().retrofit, serviceClazz, "Account", "Common");
    }

    private static class RepositoriesHolder {
        private static final Repositories INSTANCE = new Repositories();
    }

    public static Repositories getInstance() {
        return RepositoriesHolder.INSTANCE;
    }

    public static <T> T getService(Class<T> serviceClazz) {
        // Retrofit proxies can only be made for interfaces, so a class is rejected before any
        // setup runs.
        if (!serviceClazz.isInterface()) {
            throw new IllegalArgumentException("serviceClazz is illegal");
        }
        Repositories repositories = Repositories.getInstance();
        if (!initialize) {
            synchronized (Repositories.class) {
                if (!initialize) {
                    repositories.init();
                    initialize = true;
                }
            }
        }
        // Keyed by the interface's fully qualified name, so repeat requests for one interface
        // return the cached proxy.
        if (repositories.serviceCache.get(serviceClazz.getName()) == null) {
            T result = repositories.createService(serviceClazz);
            repositories.serviceCache.put(serviceClazz.getName(), result);
            return result;
        } else {
            return (T) repositories.serviceCache.get(serviceClazz.getName());
        }
    }


    /**
     * 日志和header 信息拼接
     */
    public void init() {
        UCLogUtil.d("init okHttp and retrofit");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order added, before the network ones:
        // HostInterceptor first, then the header interceptor below. Of the network interceptors,
        // logging is outermost, so it records the response after NetStatusCheckInterceptor has
        // mapped its code.
        builder.addInterceptor(new HostInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.CUSTOM);
        builder.addNetworkInterceptor(httpLoggingInterceptor);
        builder.addNetworkInterceptor(new NetStatusCheckInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                Request realRequest = chain.request();
                Request.Builder request = realRequest.newBuilder();
                Map<String, String> map = UserCenterSecurityRequest.buildHttpHeader();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        // Empty header values are skipped and the others are encoded before being
                        // added. addHeader keeps any existing header of the same name.
                        request.addHeader(key, UCDeviceInfoUtil.getValueEncoded(value));
                    }
                }
                return chain.proceed(request.build());
            }
        });

        OkHttpClient okHttpClient = builder.build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .create();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(UCURLProvider.getUCHTTPSURL())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private Repositories() {

    }

    /**
     * Reads a JSON null as "" and writes a null String as "", so a JSON null never becomes a null
     * String through this Gson.
     */
    private class StringTypeAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                value = "";
            }
            writer.value(value);
        }
    }
}
