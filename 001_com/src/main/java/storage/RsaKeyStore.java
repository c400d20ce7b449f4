package storage;

import android.content.Context;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import netrequest.NetRequestPrefs;

/**
 * The server's RSA public key for request envelopes, as a hex string of its X.509 form: the server
 * sends a new one with a code 222 answer, and it is kept in the net request prefs. Until then the default key (the one
 * the cloud envelope also starts with) encrypts the first request, which the server answers with 222.
 */
public class RsaKeyStore {
    static final String KEY_RSA_PUBLIC_KEY = "key_rsa_public_key";
    static final String DEFAULT_PUBLIC_KEY_HEX = "30819F300D06092A864886F70D010101050003818D0030818902818100E6EF9A013DEDE6AFF11B574D4553537ED6D7E366AD5FAC75C670C01221394DB587AEB71F3B901F60D2CB3466061A031BF61CFEA0104F199E41DE3DF9EB9B565331011B2B5409DECD5CF158BB98ECC78BA79DB390469D7ED6B0D647E0AFD545D6392C48AB47188B0CEA1EB5390C813B1F09758F43C0B37E00E4C881079F44BACB0203010001";

    public static void setNetRequestRsaPublicKey(Context context, String publicKeyHex) {
        NetRequestPrefs prefs = NetRequestPrefs.getInstance(context);
        prefs.editor.putString(KEY_RSA_PUBLIC_KEY, publicKeyHex);
        prefs.editor.commit();
    }

    public static String getPublicKeyHex(Context context) {
        return NetRequestPrefs.getInstance(context).prefs.getString(KEY_RSA_PUBLIC_KEY, DEFAULT_PUBLIC_KEY_HEX);
    }

    public static byte[] encrypt(String transformation, byte[] data, byte[] publicKeyBytes) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
