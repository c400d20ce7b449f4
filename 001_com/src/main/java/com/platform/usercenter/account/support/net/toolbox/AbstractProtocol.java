/*
 * Base for the app's request senders. Subclasses implement request, cancle and cancleAll, and post
 * each outcome through mDelivery, whose handler runs deliverResponse or deliverError on the main
 * thread. Timeouts and TLS pieces come from one Config. The TLS getters fill that config's null
 * fields lazily and keep the result there, so later calls reuse it. download is a separate path:
 * it streams a URL to a file on the network executor and reports straight to its listener on that
 * thread.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Sends requests; outcomes reach the request on the main thread through mDelivery. */
public abstract class AbstractProtocol {

    /**
     * One per protocol; subclasses post to it from whatever thread their network callbacks arrive
     * on.
     */
    protected final Delivery mDelivery = new Delivery();

    /** Timeouts and TLS settings of the connections this protocol makes. */
    private final Config mConfig;

    public AbstractProtocol() {
        this(Config.newDefault());
    }

    public AbstractProtocol(Config config) {
        // A null config falls back to a fresh default, so mConfig is never null afterwards.
        mConfig = config == null ? Config.newDefault() : config;
    }

    /** Milliseconds. */
    protected long getConnectTimeout() {
        return mConfig.connectTimeout;
    }

    /** Milliseconds. */
    protected long getReadTimeout() {
        return mConfig.readTimeout;
    }

    /** Milliseconds. */
    protected long getWriteTimeout() {
        return mConfig.writeTimeout;
    }

    /** The configured trust manager, else the system's default one. */
    protected synchronized X509TrustManager getX509TrustManager() {
        // Looked up once and stored into the config, so any other holder of the same Config object
        // sees it too. The method is synchronized so two threads don't both run the lookup.
        if (mConfig.x509TrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // The first X509 manager the factory gives is kept. If none is X509, the field
                // stays null and the lookup runs again on the next call.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        mConfig.x509TrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no default trust manager", e);
            }
        }
        return mConfig.x509TrustManager;
    }

    /** The configured socket factory, else a TLS one over {@link #getX509TrustManager()}. */
    protected synchronized SSLSocketFactory getSslSocketFactory() {
        if (mConfig.sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // The context trusts only the manager from getX509TrustManager, whether configured
                // or default. Null key managers and a null random source let the platform use its
                // defaults.
                context.init(null, new TrustManager[]{getX509TrustManager()}, null);
                mConfig.sslSocketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no TLS context", e);
            }
        }
        return mConfig.sslSocketFactory;
    }

    /** The configured host name verifier, else the system's default one. */
    protected HostnameVerifier getHostnameVerifier() {
        // Unlike the TLS getters this stores nothing, so each call reads the config again.
        return mConfig.hostnameVerifier != null ? mConfig.hostnameVerifier
                : HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Downloads url into destFileDir/destFileName (making the folder when missing) on a network
     * thread, reporting the integer percent after each read; failures reach onDownloadFailed.
     */
    public void download(final String url, final String destFileDir, final String destFileName,
                         final OnDownloadListener listener) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the finally block can disconnect whether the copy
                // succeeded or threw.
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Config values are long milliseconds; HttpURLConnection takes int.
                    connection.setConnectTimeout((int) getConnectTimeout());
                    connection.setReadTimeout((int) getReadTimeout());
                    File fileDir = new File(destFileDir);
                    if (!fileDir.exists()) {
                        // If the folder can't be made, opening the FileOutputStream below throws
                        // and the failure goes to onDownloadFailed.
                        fileDir.mkdirs();
                    }
                    File file = new File(fileDir, destFileName);
                    // This is -1 when the server sends no length; then no progress is reported,
                    // only success or failure.
                    long total = connection.getContentLength();
                    byte[] buf = new byte[2048];
                    int len;
                    long sum = 0;
                    try (InputStream in = connection.getInputStream();
                         FileOutputStream out = new FileOutputStream(file)) {
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Example: total 10000 and one full 2048-byte read give 2048 /
                                // 10000 * 100 = 20.48, cast to 20. These calls run on the network
                                // thread, not the main thread.
                                listener.onDownloading((int) ((sum * 1.0f / total) * 100));
                            }
                        }
                        out.flush();
                    }
                    // Reached only after try-with-resources has closed both streams, so the file
                    // is complete when handed over.
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception from connecting, reading or writing ends here, and a partly
                    // written file is left on disk.
                    listener.onDownloadFailed(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Hears how a {@link #download} goes. */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** @param progress integer percent of the content length */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /** Timeouts in milliseconds and TLS settings; TLS settings left null take the system's. */
    public static class Config {
        /**
         * 30 seconds, used for each of connect, read and write.
         */
        public static final long DEFAULT_TIMEOUT_MS = 30_000L;

        public long connectTimeout = DEFAULT_TIMEOUT_MS;
        public long readTimeout = DEFAULT_TIMEOUT_MS;
        public long writeTimeout = DEFAULT_TIMEOUT_MS;
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager x509TrustManager;
        public HostnameVerifier hostnameVerifier;

        public static Config newDefault() {
            return new Config();
        }
    }

    /**
     * Subclasses send the request and report through mDelivery; the OkHttp subclass in
     * RequestManager does this asynchronously.
     */
    public abstract <T> void request(Request<T> request);

    /**
     * Returns whether any request with this tag was found and cancelled.
     */
    public abstract boolean cancle(Object tag);

    public abstract void cancleAll();

    public static class Delivery {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        /**
         * Posting rather than calling makes the listener run on the main thread, whatever thread
         * the answer came on. The request's canceled flag is checked only when the runnable runs.
         */
        public <T> void postResponse(final Request<T> request, final T result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        }

        public <T> void postError(final Request<T> request, final PerformError error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverError(error);
                }
            });
        }
    }
}
