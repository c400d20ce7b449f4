package com.platform.usercenter.mcnetwork.provider;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * What a caller may set on a {@link com.platform.usercenter.mcnetwork.NetworkModule}: adapter and
 * converter factories, and the TLS pieces (used only when all three are given).
 */
public interface IConfigProvider {

    CallAdapter.Factory getCallAdapterFactory();

    Converter.Factory getConvertFactory();

    boolean isDebug();

    boolean isEncryption();

    boolean isHttps();

    SSLSocketFactory getSSLSocketFactory();

    HostnameVerifier getHostnameVerifier();

    X509TrustManager getTrustManager();
}
