/*
 * Deprecated singleton AbstractProtocol that sends the toolkit's Request objects over an OkHttp
 * client and reports results through mDelivery. The constructor builds one client with timeouts
 * and TLS settings from the base class, redirects off, the host and OpenID interceptors and an
 * optional HeyConfig. request converts a Request through OkHttpObjAdapter, enqueues it and routes
 * the response through onParserResponse, which picks onResponseSuccess or onResponseError. cancle
 * and cancleAll act on the dispatcher's queued and running calls. download streams a body to a
 * file and reports progress along the way.
 */
package com.platform.usercenter.account.net.okhttp;

import android.text.TextUtils;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.common.lib.BaseApp;
import app.net.interceptor.HostInterceptor;
import com.platform.usercenter.account.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.account.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.account.support.net.toolbox.NetworkError;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.NoConnectionError;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.ServerError;
import com.platform.usercenter.utils.NetErrorBuryUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.heytap.okhttp.extension.HeyOkHttpBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 适配器使用OKHttp
 */
@Deprecated
public class OKHttpProtocol extends AbstractProtocol {
    private static final String TAG = "OKHttpProtocol";
    private OkHttpClient mOkHttpClient = null;
    private static OKHttpProtocol sInstance;
    /**
     * Passed to the cloud config of the inland HeyConfig only.
     */
    private static final long PRODUCT_ID = 62088L;

    /**
     * Adds OpenID headers when Version.hasQ() is true. Entries with an empty key or value are
     * skipped, and keys and values are trimmed before adding. Below that version, or when no
     * headers come back, the request passes through unchanged.
     */
    private static class OpenIDAppendInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            if (Version.hasQ()) {
                okhttp3.Request mRequest = chain.request();
                Map<String, String> headers = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                if (headers != null && headers.size() > 0) {
                    for (Map.Entry<String, String> headersMap : headers.entrySet()) {
                        if (!TextUtils.isEmpty(headersMap.getValue())
                                && !TextUtils.isEmpty(headersMap.getKey())) {
                            // Each header rebuilds the request, and addHeader appends rather than
                            // replaces, so an existing header of the same name stays alongside the
                            // new one.
                            mRequest = mRequest.newBuilder().addHeader(headersMap.getKey().trim(), headersMap.getValue().trim()).build();
                        }
                    }
                    return chain.proceed(mRequest);
                }
            }
            return chain.proceed(chain.request());
        }
    }

    /**
     * Only environment and log level are set here: debug builds use the TEST environment with
     * verbose logging, and other builds use RELEASE with no logging.
     */
    private HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {

        return new HeyConfig.Builder()
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    /**
     * Unlike the foreign variant, this one also fixes the region to CN with the app's version name
     * and attaches the cloud config for PRODUCT_ID.
     */
    private HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder().setRegionAndVersion("CN", ApkInfoHelper.getVersionName(BaseApp.mContext))
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
    }

    private HeyConfig.Builder getHeyConfig(boolean isDebug) {
        // UCRuntimeEnvironment.sIsExp selects the foreign variant; otherwise the inland one is
        // used.
        if (UCRuntimeEnvironment.sIsExp) {
            //海外预置
            return createForeignHeyConfig(isDebug);
        }
        return createInlandHeyConfig(isDebug);
    }

    public OKHttpProtocol(Config config) {
        super(config);

        /**
         * 构建OKHttpClient
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(getWriteTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
        // Redirects are not followed, so 3xx responses come back as they are and onParserResponse
        // classifies them.
        builder.followRedirects(false);
        builder.sslSocketFactory(getSslSocketFactory(), getX509TrustManager()).hostnameVerifier(getHostnameVerifier());
        // Application interceptors run in the order added, so HostInterceptor sees the request
        // before OpenID headers are appended.
        builder.addInterceptor(new HostInterceptor());
        builder.addInterceptor(new OpenIDAppendInterceptor());
        // If the HeyConfig classes are missing or building the config fails, the client is built
        // without them and only the log line records it.
        try {
            HeyOkHttpBuilder.config(builder, getHeyConfig(EnvConstantManager.getInstance().DEBUG()).build(BaseApp.mContext));
        } catch (Throwable e) {
            UCLogUtil.e("Didn't find class HeyConfig");
        }
        mOkHttpClient = builder.build();
    }

    public static OKHttpProtocol getInstance() {
        return getInstance(Config.newDefault());
    }

    /**
     * The first call creates the instance; a config passed on any later call is ignored, as is the
     * default config from the no-argument form once an instance exists.
     */
    public static synchronized OKHttpProtocol getInstance(Config config) {
        if (sInstance == null) {
            sInstance = new OKHttpProtocol(config);
        }
        return sInstance;
    }

    @Override
    public <T> void request(final Request<T> request) {

        // The call is asynchronous; callbacks run on OkHttp's threads, and results reach the
        // caller only through mDelivery.
        okhttp3.Request request1 = OkHttpObjAdapter.builder(request);
        mOkHttpClient.newCall(request1).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is converted to the toolkit's error and passed through
                // request.parseNetworkError before it is posted.
                PerformError error = request.parseNetworkError(OkHttpObjAdapter.convertToNetWorkError(e));
                mDelivery.postError(request, error);
                if (false && null != error) {
                    NetErrorBuryUtil.buryNetError(error.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // monitor is false here, so the NetErrorBuryUtil calls in the parsing path are not
                // made for these calls.
                onParserResponse(response, request, false);
            }

        });
    }

    @Override
    public boolean cancle(Object tag) {

        boolean isCancle = false;

        // Tags are compared with tag.equals against each request's tag in both the queued and the
        // running list; the result is true when at least one call was cancelled.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            Object o = call.request().tag();
            if (tag.equals(o)) {
                call.cancel();
                isCancle = true;
            }
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            Object o = call.request().tag();
            if (tag.equals(o)) {
                call.cancel();
                isCancle = true;
            }
        }

        return isCancle;
    }

    @Override
    public void cancleAll() {
        // Cancels every call of this client, queued calls first and then running ones; cancelled
        // enqueued calls reach their onFailure callbacks.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    @Override
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {

        final okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-2xx response is closed and reported as failed with its code, and no file
                // is created.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("Unexpected download response code " + response.code()));
                    return;
                }
                byte[] buf = new byte[2048];
                int len;
                File fileDir = new File(destFileDir);

                if (!fileDir.exists()) {
                    // The result of mkdirs is not checked; a directory that can't be created shows
                    // up as an exception from FileOutputStream in the catch below.
                    fileDir.mkdirs();
                }

                File file = new File(fileDir, destFileName);
                // Both streams close when the block exits, which also releases the response body.
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {

                    // contentLength is -1 when unknown, and then no progress is reported, though
                    // the download still completes.
                    long total = response.body().contentLength();
                    long sum = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // When contentLength is known, progress is an integer percent of it, reported
                        // after each read of up to 2048 bytes. For example, 1024 of 4096 bytes gives 25.
                        if (total > 0) {
                            int progress = (int) ((sum * 1.0f / total) * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    out.flush();
                    // onDownloadSuccess runs after the flush but before try-with-resources closes
                    // the streams.
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }

            }
        });
    }

    private <T> void onParserResponse(okhttp3.Response response, Request<T> request, boolean monitor) throws IOException {

        // A non-2xx response is only logged here; it still goes through the conversion and
        // classification below.
        if (null != response && !response.isSuccessful()) {
            UCLogUtil.e(String.format(Locale.US, "Unexpected okhttp response code %d and message is %s for %s", response.code(), response.message(),
                    request.getUrl()));
            if (monitor) {
                NetErrorBuryUtil.buryNetError(response.toString());
            }
        }

        NetworkResponse networkResponse = OkHttpObjAdapter.convertToNetWorkResponse(response);

        if (null != networkResponse) {

            // && binds tighter than ||, so this reads as (2xx) or notModified: a 204 succeeds, and
            // a 304 succeeds only when notModified is set.
            boolean isSuccess = networkResponse.statusCode >= 200 && networkResponse.statusCode <= 299 || networkResponse.notModified;

            if (!isSuccess) {
                onResponseError(response, networkResponse, request, monitor);
            } else {
                onResponseSuccess(request, monitor, networkResponse);
            }

        } else {
            //判断NetworkResponse默认认为是无网络
            final PerformError error = new NoConnectionError();
            // The error still carries the round-trip time measured on the raw response.
            error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            mDelivery.postError(request, error);
            if (monitor) {
                NetErrorBuryUtil.buryNetError(error.getMessage());
            }
        }
    }

    private <T> void onResponseSuccess(Request<T> request, boolean monitor, NetworkResponse networkResponse) {
        try {
            // parserResponse decides success at the application level, so an HTTP 2xx can still
            // post an error.
            Response<T> usResponse = request.parserResponse(networkResponse);
            UCLogUtil.e("tag", "req==" + usResponse.isSuccess());
            if (usResponse.isSuccess()) {
                mDelivery.postResponse(request, usResponse.result);
            } else {
                mDelivery.postError(request, usResponse.error);
                if (monitor && null != usResponse.error) {
                    NetErrorBuryUtil.buryNetError(usResponse.error.getMessage());
                }
            }
        } catch (Throwable th) {
            // Any Throwable from parsing, including runtime errors, is converted and posted, so
            // the caller still gets a callback.
            PerformError error = OkHttpObjAdapter.convertToNetWorkError(th);
            mDelivery.postError(request, error);
            UCLogUtil.e("OKHttpProtocol", th.toString());
            if (monitor && null != error) {
                NetErrorBuryUtil.buryNetError(error.getMessage());
            }
        }
    }

    private <T> void onResponseError(okhttp3.Response response, NetworkResponse networkResponse, Request<T> request, boolean monitor) {

        UCLogUtil.e(String.format(Locale.US, "Unexpected response code %d for %s", networkResponse.statusCode, request.getUrl()));

        final PerformError error;

        // The order matters: isHttpmoveTemp() is checked first; then, with a body, 401 and 403 map
        // to NetworkError and other codes to ServerError; with no body the result is NetworkError.
        // For example, a 500 with data gives ServerError, and a 500 without data gives
        // NetworkError.
        if (networkResponse.isHttpmoveTemp()) {
            UCLogUtil.d("302 need login and verify");
            error = new NetWorkStatusError(2, null);
        } else if (networkResponse.data != null) {
            if (networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
                    networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                error = new NetworkError();
            } else {
                error = new ServerError();
            }
        } else {
            error = new NetworkError();
        }
        // Receipt minus send time, so 1000 and 1300 give 300 ms.
        error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());

        mDelivery.postError(request, error);

        if (monitor) {
            NetErrorBuryUtil.buryNetError(error.getMessage());
        }
    }
}
