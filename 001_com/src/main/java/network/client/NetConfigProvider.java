package network.client;

import com.google.gson.Gson;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import converter.GsonConverter;
import net.garrobex.ClientConfigProvider;
import retrofit2.c_2;
import retrofit2.j_2;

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
    public j_2.a_2 converterFactory() {
        com.google.gson.c_2 gsonBuilder = new com.google.gson.c_2();
        gsonBuilder.j = false;
        Gson gson = gsonBuilder.a();
        return new GsonConverter(gson);
    }

    @Override
    public c_2.a_2 callAdapterFactory() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isSslDisabled() {
        return true;
    }
}
