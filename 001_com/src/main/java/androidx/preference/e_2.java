package androidx.preference;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Crypto helpers of the program kept under this name. */
public class e_2 {
    /** DES-decrypts Base64 data with the given key. */
    public static String d(String data, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** Takes one cached crash record; a sink subclass reports it. Returns whether it was handled: this base handles none. */
    public boolean r1(exceptiondb.ExceptionRecord exceptionRecord) {
        return false;
    }
}
