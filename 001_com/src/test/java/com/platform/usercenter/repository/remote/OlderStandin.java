package com.platform.usercenter.repository.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.support.network.UrlBuilder;

import retrofit2.Retrofit;
import standin.AccountServer;

/**
 * Test plumbing for the older version's account calls: the stand-in with the account "someone"
 * (someone@example.com, 13800138000, password secret1), the setting uc.server.url pointed at it, and the
 * app's own Retrofit for that address (UCNetworkManager's builder, as ApiManager builds it).
 */
public final class OlderStandin {
    public static final String MAIL = "someone@example.com";
    public static final String PASSWORD = "secret1";

    public final AccountServer server;
    public final AccountServer.Account account;

    public OlderStandin() throws Exception {
        server = new AccountServer().start(0);
        account = server.addAccount("someone", "13800138000", MAIL, PASSWORD);
        System.setProperty("uc.server.url", server.baseUrl());
    }

    public void stop() {
        System.clearProperty("uc.server.url");
        server.stop();
    }

    /** The app's context, as the request beans (their signing) read it. */
    public static Application initApp() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        return app;
    }

    public static Retrofit retrofit() {
        return UCNetworkManager.getNetworkBuilder(UrlBuilder.getBaseUrl()).build().provideNormalRetrofit();
    }

    /** The first answer the LiveData gives (the request runs while it is observed). */
    @SuppressWarnings("unchecked")
    public static <T> T await(LiveData<T> live) throws InterruptedException {
        Object[] last = new Object[1];
        Observer<T> observer = value -> last[0] = value;
        live.observeForever(observer);
        for (long end = System.nanoTime() + 60_000_000_000L; last[0] == null && System.nanoTime() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        live.removeObserver(observer);
        return (T) last[0];
    }

    /** The older sign-in by password: check-register for its process token, then idauth PWD_AUTH. */
    public static CoreResponse<UserInfo> signIn(String account, String password) throws InterruptedException {
        Retrofit retrofit = retrofit();
        CoreResponse<CheckRegisterBean.RegisterStatus> status = await(
                new RemoteVerifyInfoDataSource(retrofit.create(VerifyApi.class)).checkRegisterStatus(account, "", ""));
        return await(new RemoteLoginDataSource(retrofit.create(LoginApi.class))
                .verifyLoginPassword(status.data.getNextProcessToken(), password, "", ""));
    }
}
