/*
 * Builds AES/CTR Ciphers bound to an AndroidKeyStore key named by the caller, creating that key on
 * first use. encryptOrDecrypt chooses encrypt or decrypt mode by whether an IV is given, then
 * fetches or generates the key through getOrCreateKey. It reports the outcome as a CryptoResult,
 * so callers never see the checked exceptions. The key requires user authentication and is
 * invalidated by a new biometric enrollment, which surfaces as a CHANGE result.
 */
package biometric2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;

import com.platform.account.third.biometric.data.CryptoResult;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class CipherFactory {

    /**
     * 加密或者解密：
     * @param keyName
     * @param initializationVector 初始化向量，为null时加密
     * @return 加密或者解密 结果
     */
    public CryptoResult encryptOrDecrypt(String keyName,byte[] initializationVector,int allowedAuthenticators) {
        try {
            //得到密码对象
            Cipher cipher = createCipher();

            //加密：
            if(initializationVector == null ){
                // In encrypt mode the keystore chooses a fresh IV, so callers must keep
                // cipher.getIV() after encrypting, because decryption needs that same IV.
                cipher.init(Cipher.ENCRYPT_MODE,getOrCreateKey(keyName,allowedAuthenticators));
            }else {//解密：
                cipher.init(Cipher.DECRYPT_MODE,getOrCreateKey(keyName,allowedAuthenticators),new IvParameterSpec(initializationVector));
            }
            return CryptoResult.succeed(cipher);
        } catch (Exception e) {
            if (e instanceof KeyPermanentlyInvalidatedException
                    || e instanceof UnrecoverableKeyException) {
                // Both exceptions mean the stored key can no longer be used, such as after a new
                // fingerprint was enrolled, so the caller gets CHANGE rather than ERROR; a null
                // message becomes "error".
                return CryptoResult.change(e.getMessage() != null ? e.getMessage() : "error");
            }
            return CryptoResult.error(e.getMessage() != null ? e.getMessage() : "error");
        }
    }

    public final Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance("AES/CTR/NoPadding");
    }

    /**
     * 获取密钥，不存在就重新创建一个：
     * @param keyName  密钥的名字
     * @return  密钥：
     */
    public final SecretKey getOrCreateKey(String keyName,int allowedAuthenticators)
            throws KeyStoreException, CertificateException, IOException,
            NoSuchAlgorithmException, UnrecoverableKeyException,
            NoSuchProviderException, InvalidAlgorithmParameterException {
        // If Secretkey was previously created for that keyName, then grab and return it.
        //如果密钥已经存在了，那么取出并返回之：
        KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        // Before the keystore can be accessed, it must be loaded.
        mKeyStore.load(null);
        SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
        // An existing key is returned as is, so allowedAuthenticators only shapes a key when it is
        // first generated under that name.
        if (key != null) {
            return key;
        }
        //else 如果密钥不存在，那么生成一个：

        // if you reach here, then a new SecretKey must be generated for that keyName
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CTR)
               .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
               .setUserAuthenticationRequired(true)
               .setInvalidatedByBiometricEnrollment(true);

        //设置身份验证参数
        if(allowedAuthenticators == BiometricManager.Authenticators.DEVICE_CREDENTIAL ){
            builder.setUserAuthenticationParameters(0,
                    KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        }else if(allowedAuthenticators == BiometricManager.Authenticators.BIOMETRIC_STRONG){
            builder.setUserAuthenticationParameters(0,
                    KeyProperties.AUTH_BIOMETRIC_STRONG );
        }

        //新建密钥生成器：
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(builder.build());
        return keyGenerator.generateKey();
    }
}
