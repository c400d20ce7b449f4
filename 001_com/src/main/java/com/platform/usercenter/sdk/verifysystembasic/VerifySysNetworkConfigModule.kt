/*
 * Supplies the TLS pieces of the verification SDK's network stack: a trust manager factory built
 * on the system trust store, the single X509 trust manager taken from it, an SSL socket factory,
 * OkHttp's hostname verifier and a request interceptor. The factory from
 * provideTrustManagerFactory is passed into the other two TLS methods, so it must be created
 * first. Each TLS method catches any exception, logs its message and returns null, so callers must
 * handle a null result.
 */
package com.platform.usercenter.sdk.verifysystembasic

import okhttp3.internal.tls.OkHostnameVerifier

import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import log.Logger

import okhttp3.Interceptor

/**
 *
 * network basic config
 */
class VerifySysNetworkConfigModule {

    companion object {
        private val TAG = VerifySysNetworkConfigModule::class.java.simpleName
    }


    /**
     * OkHttp's verifier checks the requested host against the names in the server certificate.
     */
    fun provideHostnameVerifier(): HostnameVerifier {
        return OkHostnameVerifier
    }


    fun provideSSLSocketFactory(
        trustManagerFactory: TrustManagerFactory,
        trustManager: X509TrustManager?
    ): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is offered; server trust comes only
            // from the factory's trust managers.
            sslContext.init(
                null,
                trustManagerFactory.trustManagers,
                SecureRandom()
            )
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
        return sslSocketFactory
    }

    fun provideTrustManagerFactory(): TrustManagerFactory? {
        var trustManagerFactory: TrustManagerFactory? = null
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            // The cast picks the KeyStore overload of init, and a null store makes the factory use
            // the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
        return trustManagerFactory
    }


    fun provideTrustManagerForCertificates(trustManagerFactory: TrustManagerFactory): X509TrustManager? {
        var trustManager: X509TrustManager? = null
        try {
            val trustManagers = trustManagerFactory.trustManagers

            // Throws IllegalStateException unless there is exactly one manager and it is an
            // X509TrustManager; the catch below turns that into a logged null.
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                ("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers))
            }
            trustManager = trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
        return trustManager
    }

    /**
     * Passes every request on unchanged and returns the chain's response.
     */
    fun provideLogInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()

        //如需打印日志在此添加即可
        chain.proceed(request)
    }
}
