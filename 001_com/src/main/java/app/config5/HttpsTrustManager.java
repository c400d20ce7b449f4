/*
 * Wraps the platform's default X509 trust manager, built with the default algorithm and the system
 * key store. Every client check, server check and accepted-issuer query is forwarded to it.
 * Construction throws IllegalStateException when the factory cannot be created or yields no X509
 * manager.
 */
package app.config5;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of the account client: it checks server certificates against the system's
 * trusted roots.
 */
public class HttpsTrustManager implements X509TrustManager {

    public final X509TrustManager systemTrustManager;

    public HttpsTrustManager(RetrofitFactory factory) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's installed trusted roots.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager found = null;
            // The first X509 manager in the factory's list is kept, and managers of other types
            // are skipped.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
            systemTrustManager = found;
        } catch (java.security.GeneralSecurityException e) {
            // Wraps checked security failures so callers of the constructor need not declare them.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
