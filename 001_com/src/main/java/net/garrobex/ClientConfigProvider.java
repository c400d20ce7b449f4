/*
 * Supplies ApiClient with optional Retrofit converter and call adapter factories, an SSL socket
 * factory, trust manager and hostname verifier, and an SSL opt-out flag; ApiClient skips null
 * results.
 */
package net.garrobex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface ClientConfigProvider {

    SSLSocketFactory sslSocketFactory();

    X509TrustManager trustManager();

    HostnameVerifier hostnameVerifier();

    Converter.Factory converterFactory();

    CallAdapter.Factory callAdapterFactory();

    boolean isRetryEnabled();

    boolean isLogEnabled();

    boolean isSslDisabled();

}
