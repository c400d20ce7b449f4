/*
 * Builder gathers a host and a debug flag, and build() copies them into final fields. Each
 * createRetrofit call makes a new OkHttp client and a new Retrofit from them.
 */
package com.jalrovik.common;

import com.platform.usercenter.tools.log.UCLogUtil;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Settings of one server connection (its host and whether to log the calls) and the Retrofit
 * built from them, with Gson for the bodies.
 */
public class NetworkConfig {

    private final String host;
    private final boolean debug;

    private NetworkConfig(Builder builder) {
        this.host = builder.host;
        this.debug = builder.debug;
    }

    public Retrofit createRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (debug) {
            // The log line is written after proceed returns, so it pairs the request URL with the
            // response code; a call that throws inside proceed is not logged.
            client.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                UCLogUtil.i("NetworkConfig", chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        // Retrofit's baseUrl rejects a host whose path does not end in a slash, such as one ending
        // in /api instead of /api/.
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static class Builder {
        private final String host;
        /**
         * Stays false unless setDebug is called, so no logging interceptor is added by default.
         */
        private boolean debug;

        public Builder(String host) {
            this.host = host;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
