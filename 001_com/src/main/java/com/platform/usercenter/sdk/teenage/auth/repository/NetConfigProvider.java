/*
 * Supplies fixed network settings. Calls use the LiveData call adapter factory, encryption and
 * HTTPS are on, and debug is off. Host, converter and TLS components are all returned as null.
 */
package com.platform.usercenter.sdk.teenage.auth.repository;

import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapterFactory;
import com.platform.usercenter.mcnetwork.provider.IConfigProvider;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public class NetConfigProvider implements IConfigProvider {
    public String getHostByEnvironment() {
        return null;
    }

    @Override
    public CallAdapter.Factory getCallAdapterFactory() {
        return LiveDataCallAdapterFactory.create();
    }

    @Override
    public Converter.Factory getConvertFactory() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isEncryption() {
        return true;
    }

    @Override
    public boolean isHttps() {
        return true;
    }

    /**
     * This and the next two getters return null, so no custom socket factory, hostname verifier or
     * trust manager is supplied here.
     */
    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public X509TrustManager getTrustManager() {
        return null;
    }

}
