/*
 * RSA helpers plus storage for two server public keys. Key material arrives as DER bytes (X.509
 * for public, PKCS#8 for private), and the caller chooses the cipher transformation. The getters
 * read a key string through CloudSpUtil and fall back to a built-in constant when nothing
 * non-empty is stored. The setters write through CloudSpUtil and ignore empty input, so a stored
 * key can be replaced but not cleared from this class. All four are synchronized on the class, so
 * reads and writes of the stored keys do not interleave.
 */
package com.heytap.cloudsdk.netrequest.utils;

import android.text.TextUtils;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.utlis.CloudSpUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CloudAppRsaUtils {
    /**
     * Storage key for the no-version public key, used by the EmptyVersion getter and setter.
     */
    public static final String KEY_PUBLIC_KEY = "public_key";
    /**
     * Storage key for the V4 public key, used by the V4 getter and setter.
     */
    public static final String KEY_PUBLIC_KEY_2048 = "public_key_2048";
    public static final String RSA = "RSA";
    // V4默认公钥
    public static final String NET_REQUEST_RSA_PUBLIC_K_V4 = "30819F300D06092A864886F70D010101050003818D0030818902818100E6EF9A013DEDE6AFF11B574D4553537ED6D7E366AD5FAC75C670C01221394DB587AEB71F3B901F60D2CB3466061A031BF61CFEA0104F199E41DE3DF9EB9B565331011B2B5409DECD5CF158BB98ECC78BA79DB390469D7ED6B0D647E0AFD545D6392C48AB47188B0CEA1EB5390C813B1F09758F43C0B37E00E4C881079F44BACB0203010001";

    // 无值版本默认公钥
    private static volatile String NET_REQUET_RSA_PUBLIC_K_EMPTY = "305c300d06092a864886f70d0101010500034b003048024100a323a0d84a9e9aade3b78145d69c7203a5098aa4048bea0732e44536a463cff7073efd118726a5ddcb27ad4aa28ba0a64604193359fe97c48ac5cd2a81beb82f0203010001";

    public static byte[] decryptByPrivateKey(String cipherTransformation, byte[] encryptedData, byte[] privateData) throws Exception {
        // 得到私钥对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateData);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        return cipher.doFinal(encryptedData);
    }

    public static byte[] encryptByPublicKey(String cipherTransformation,byte[] encryptedData,
                                            byte[] publicData) throws Exception {
        // publicData must be an X.509 DER encoding. With PKCS1 padding, the input can be at most
        // the modulus size in bytes minus 11.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicData);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 获取无值版本公钥
     * @return 返回值
     */
    public synchronized static String getNetRequestRsaPubKeyEmptyVersion() {
        // Reading with a null default and then checking isEmpty means an absent value and an empty
        // stored value both fall back to the constant.
        String publicKey = CloudSpUtil.getString(CloudSdkManager.getContext(), KEY_PUBLIC_KEY, null);
        if(TextUtils.isEmpty(publicKey)){
            return NET_REQUET_RSA_PUBLIC_K_EMPTY;
        }
        return publicKey;
    }

    /**
     * 获取V4公钥
     * @return 返回值
     */
    public synchronized static String getNetRequestRsaPubKeyV4() {
        String sNetRequestRsaPubKeyV4 = CloudSpUtil.getString(CloudSdkManager.getContext(), KEY_PUBLIC_KEY_2048, null);
        if (TextUtils.isEmpty(sNetRequestRsaPubKeyV4)) {
            return NET_REQUEST_RSA_PUBLIC_K_V4;
        }
        return sNetRequestRsaPubKeyV4;
    }

    /**
     * 设置无值版本公钥
     *
     * @param publickKey publickKey
     */
    public synchronized static void setNetRequestRsaPublicKeyEmptyVersion(String publickKey){
        // Null or empty input is ignored, so the previously stored key, or the built-in fallback,
        // stays in effect.
        if (TextUtils.isEmpty(publickKey)) {
            return;
        }
        CloudSpUtil.setString(CloudSdkManager.getContext(), KEY_PUBLIC_KEY, publickKey);
    }
    /**
     * 设置V4公钥
     *
     * @param publicKeyV4 PUBLICKEY
     */
    public synchronized static void setNetRequestRsaPublicKeyV4(String publicKeyV4){
        if (TextUtils.isEmpty(publicKeyV4)) {
            return;
        }
        CloudSpUtil.setString(CloudSdkManager.getContext(), KEY_PUBLIC_KEY_2048, publicKeyV4);
    }
}
