/*
 * Supplies the user-info feature's outside dependencies and its two specialised Retrofit
 * instances. The three provider methods look up services through HtClient's component service and
 * differ only in how a failed lookup is handled: two throw, one falls back. The two Retrofit
 * methods each take the shared Retrofit and build a separate HTTP client with the fixed timeouts
 * below, differing in how much of the input Retrofit they keep. Each method builds or looks up its
 * result on every call and stores nothing.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.scope.UserInfoDownloadRetrofit;
import com.platform.usercenter.di.scope.UserInfoFormDataRetrofit;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 代理注入类
 *
 */
public class UserInfoProxyModule {
    /**
     * Timeouts in seconds used by both Retrofit clients below: 5 s to connect, 30 s each for
     * reading and writing.
     */
    private static final int CONNECT_TIME = 5;
    private static final int READ_TIME = 30;
    private static final int WRITE_TIME = 30;

    /**
     * Any exception from the lookup is logged and rethrown as a RuntimeException, so injection
     * fails at once instead of continuing without the core account provider.
     */
    IAccountCoreProvider provideAccountCoreProvider() {
        try {
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            throw new RuntimeException("please module account Module");
        }
    }

    /**
     * Unlike the other two lookups, a thrown exception here is logged and replaced by an
     * EmptyAccountProvider, so callers still receive a usable object; a null returned without an
     * exception is passed through unchanged.
     */
    IAccountProvider provideAccountService() {
        try {
            return HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyAccountProvider();
        }
    }

    /**
     * Logs and rethrows as RuntimeException when the lookup fails, making this dependency
     * mandatory for injection.
     */
    IDiffProvider provideDiffProvider() {
        try {
            return HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            throw new RuntimeException("please module diff Module");
        }
    }

    @UserInfoFormDataRetrofit
    Retrofit provideFormDataRetrofit(Retrofit retrofit) {
        // A fresh OkHttpClient is built rather than derived from the input's client, so
        // interceptors or other settings on that client are not carried into this Retrofit.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS);

        // newBuilder keeps the input Retrofit's base URL, converter and call-adapter factories and
        // swaps only the client.
        return retrofit
                .newBuilder()
                .client(builder.build()).build();
    }

    @UserInfoDownloadRetrofit
    Retrofit provideDownloadRetrofit(Retrofit retrofit) {
        // Starts from an empty builder, so none of the input's converter or call-adapter factories
        // are kept; only the base URL is copied from it.
        Retrofit.Builder builder = new Retrofit.Builder();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS);

        return builder
                .client(okBuilder.build())
                .baseUrl(retrofit.baseUrl())
                .build();
    }
}
