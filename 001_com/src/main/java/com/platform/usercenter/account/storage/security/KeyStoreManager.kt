/*
 * Supplies one AES key held in the Android Keystore under a fixed alias and creates the key on
 * first use. secretKey() runs its steps in order: load and cache the keystore, check the alias,
 * generate the key if it is absent, then read it back. Loading and generation only log their
 * errors. Any such failure therefore surfaces afterwards as a KeyStoreException thrown from
 * secretKey().
 */
package com.platform.usercenter.account.storage.security

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeyStoreManager {
    private const val TAG = "KeyStoreManager"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val ALIAS = "PO"
    /**
     * Cached across calls and stays null until a load succeeds, so every later call retries the
     * load.
     */
    private var keyStore: KeyStore? = null

    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(UnrecoverableKeyException::class, NoSuchAlgorithmException::class, KeyStoreException::class)
    fun secretKey(): SecretKey {
        initKeyStore()
        if (!hasAlias()) {
            createAESKey()
        }
        val store = keyStore ?: throw KeyStoreException("$ANDROID_KEYSTORE could not be loaded")
        // The Android Keystore takes no key password, hence the null argument. An entry under the
        // alias that is not a SecretKey also leads to the exception.
        return store.getKey(ALIAS, null) as? SecretKey
                ?: throw KeyStoreException("No secret key available under alias $ALIAS")
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createAESKey() {
        try {
            val keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            val builder = KeyGenParameterSpec.Builder(
                    ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            val keySpec = builder.build()
            keyGenerator.init(keySpec)
            keyGenerator.generateKey()
        } catch (e: NoSuchAlgorithmException) {
            UCLogUtil.e(TAG, e.message)
        } catch (e: NoSuchProviderException) {
            UCLogUtil.e(TAG, e.message)
        } catch (e: InvalidAlgorithmParameterException) {
            UCLogUtil.e(TAG, e.message)
        }
    }

    private fun hasAlias(): Boolean {
        return try {
            // A null keystore or a lookup error both count as no alias, so secretKey() then tries
            // to generate a key.
            keyStore?.containsAlias(ALIAS) ?: false
        } catch (e: KeyStoreException) {
            UCLogUtil.e(TAG, e.message)
            false
        }
    }

    private fun initKeyStore() {
        try {
            if (keyStore == null) {
                // only keep the instance once it has loaded successfully
                val instance = KeyStore.getInstance(ANDROID_KEYSTORE)
                // Loading with null parameters needs no stream or password for the Android
                // Keystore.
                instance.load(null)
                keyStore = instance
            }
        } catch (e: CertificateException) {
            UCLogUtil.e(TAG, e.message)
        } catch (e: IOException) {
            UCLogUtil.e(TAG, e.message)
        } catch (e: NoSuchAlgorithmException) {
            UCLogUtil.e(TAG, e.message)
        } catch (e: KeyStoreException) {
            UCLogUtil.e(TAG, e.message)
        }
    }
}
