package storage;

import android.content.Context;

import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;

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

    public static void setNetRequestRsaPublicKey(Context context, String publicKeyHex) {
        NetRequestPrefs prefs = NetRequestPrefs.getInstance(context);
        prefs.editor.putString(KEY_RSA_PUBLIC_KEY, publicKeyHex);
        prefs.editor.commit();
    }

    public static String getPublicKeyHex(Context context) {
        return NetRequestPrefs.getInstance(context).prefs.getString(KEY_RSA_PUBLIC_KEY, CloudAppRsaUtils.NET_REQUEST_RSA_PUBLIC_K_V4);
    }

    public static byte[] encrypt(String transformation, byte[] data, byte[] publicKeyBytes) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
