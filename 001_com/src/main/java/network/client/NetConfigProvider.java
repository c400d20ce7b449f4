/*
 * Settings that ApiClient reads through ClientConfigProvider: retries on, logging off, SSL marked
 * as disabled, and null for the trust manager, socket factory and hostname verifier. It also
 * supplies Gson body conversion and the LiveData call adapter factory.
 */
package network.client;

import com.google.gson.Gson;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import net.alsanix.GsonConverterFactory;
import net.garrobex.ClientConfigProvider;
import retrofit2.CallAdapter;
import retrofit2.Converter;

public class NetConfigProvider implements ClientConfigProvider {
    @Override
    public X509TrustManager trustManager() {
        return null;
    }

    @Override
    public SSLSocketFactory sslSocketFactory() {
        return null;
    }

    @Override
    public HostnameVerifier hostnameVerifier() {
        return null;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public Converter.Factory converterFactory() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return new GsonConverterFactory(gson);
    }

    @Override
    public CallAdapter.Factory callAdapterFactory() {
        // This lets service methods declare LiveData<AcApiResponse<T>> return types.
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    @Override
    public boolean isSslDisabled() {
        return true;
    }
}
