package net.torranor;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.p_2;
import okhttp3.v_2;

public interface HttpClientConfig {
    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();

    List<v_2> getInterceptors();

    SocketFactory getSocketFactory();

    SSLSocketFactory getSslSocketFactory();

    X509TrustManager getTrustManager();

    HostnameVerifier getHostnameVerifier();

    p_2.b_2 getConnectionPool();

    p_2 getHttpClient();
}
