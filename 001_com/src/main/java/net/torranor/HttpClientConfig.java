/*
 * Contract supplying the settings for building an OkHttp client: three timeouts, interceptors,
 * socket and TLS factories, a trust manager, a hostname verifier and event listeners. All methods
 * are abstract, so an implementer must supply every one of them.
 */
package net.torranor;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public interface HttpClientConfig {
    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();

    List<Interceptor> getInterceptors();

    SocketFactory getSocketFactory();

    SSLSocketFactory getSslSocketFactory();

    X509TrustManager getTrustManager();

    HostnameVerifier getHostnameVerifier();

    EventListener.Factory getEventListenerFactory();

    EventListener getEventListener();
}
