/*
 * Builds a Retrofit client for the account network calls through one shared instance held in
 * ClientHolder.instance. createRetrofit starts with any interceptors already placed in the
 * interceptors field. It then appends a fixed chain of header, host-config, timestamp, logging,
 * code-222, encrypt, decrypt and gzip interceptors. Timeouts, the TLS socket factory, a Gson
 * converter and the base URL are set on the builder. Those last settings come from the optional
 * TimeoutConfig in config or from defaults. Each call builds a new OkHttpClient and Retrofit;
 * nothing here caches them.
 */
package app.config5;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oplus.account.netrequest.intercepter.AcNetLoggingInterceptor;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import net.alsanix.GsonConverterFactory;

import intercept.AndroidVersion;
import app.account.intercept.Code222Interceptor;
import app.account.intercept.DecryptInterceptor;
import app.account.intercept.EncryptInterceptor;
import app.account.intercept.GzipInterceptor;
import app.account.intercept.HeaderInterceptor;
import app.account.intercept.HostConfigInterceptor;
import intercept.RequestInterceptor;
import intercept.ServerHostSources;
import intercept.TimestampInterceptor;

import retrofit2.Retrofit;

public class RetrofitFactory {

    public Context context;
    public TimeoutConfig config;
    public List<Interceptor> interceptors;
    public volatile Retrofit retrofit;

    public static class ClientHolder {
        public static RetrofitFactory instance = new RetrofitFactory();
    }

    private RetrofitFactory() {
    }

    /**
     * Caller interceptors come first because they are added to the list before the fixed chain.
     * Each call creates new interceptor objects, so no state carries over between clients.
     */
    public final Retrofit createRetrofit() {
        List<Interceptor> interceptorList = new ArrayList<>();
        if (this.interceptors != null && this.interceptors.size() > 0) {
            interceptorList.addAll(this.interceptors);
        }
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(context);
        AndroidVersion androidVersion = new AndroidVersion();
        HostConfigInterceptor hostConfigInterceptor = new HostConfigInterceptor(context);
        RequestInterceptor requestInterceptor = new RequestInterceptor();

        new Gson();
        new Gson();
        new Gson();

        TimestampInterceptor timestampInterceptor = new TimestampInterceptor();

        ServerHostSources notifyListener = new ServerHostSources();

        // Logs at BODY level, so full request and response bodies go to LoggingListener.
        AcNetLoggingInterceptor logging = new AcNetLoggingInterceptor(new LoggingListener(this));
        AcNetLoggingInterceptor.Level level = AcNetLoggingInterceptor.Level.BODY;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        logging.level = level;
        Code222Interceptor code222Interceptor = new Code222Interceptor(context);
        EncryptInterceptor encryptInterceptor = new EncryptInterceptor(context);
        DecryptInterceptor decryptInterceptor = new DecryptInterceptor();
        GzipInterceptor gzipInterceptor = new GzipInterceptor();

        // OkHttp runs application interceptors in the order they were added for the request, and
        // in reverse order for the response. Reordering these lines therefore changes which
        // interceptor sees the other's output.
        interceptorList.add(headerInterceptor);
        interceptorList.add(androidVersion);
        interceptorList.add(hostConfigInterceptor);
        interceptorList.add(requestInterceptor);
        interceptorList.add(timestampInterceptor);
        interceptorList.add(notifyListener);
        interceptorList.add(logging);
        interceptorList.add(code222Interceptor);
        interceptorList.add(encryptInterceptor);
        interceptorList.add(decryptInterceptor);
        interceptorList.add(gzipInterceptor);

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Without a config each timeout is 20 seconds. With a config, its values are used as they
        // are, and a field left at 0 means no timeout in OkHttp.
        int connectTimeout = this.config != null ? this.config.connectTimeout : 20;
        int writeTimeout = this.config != null ? this.config.writeTimeout : 20;
        int readTimeout = this.config != null ? this.config.readTimeout : 20;

        httpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        httpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

        try {
            // A single HttpsTrustManager backs the TLS context and is also passed to OkHttp. The
            // cast on the next lines requires that class to implement X509TrustManager.
            final TrustManager[] trustAllCerts = new TrustManager[]{new HttpsTrustManager(this)};
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            httpBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }

        for (Interceptor interceptor : interceptorList) {
            httpBuilder.addInterceptor(interceptor);
        }

        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder();

        GsonBuilder builder2 = new GsonBuilder();
        builder2.disableHtmlEscaping();
        Gson gson2 = builder2.create();
        GsonConverterFactory factory = new GsonConverterFactory(gson2);
        builder1.addConverterFactory(factory);
        // config.token is used as the base URL when present, otherwise the debug default host.
        // Retrofit rejects a base URL whose path does not end in "/".
        builder1.baseUrl(config != null && config.token != null ? config.token : debug.AcDebugFlags.getDefaultHost());
        builder1.client(client);
        Retrofit result = builder1.build();
        return result;
    }

}
