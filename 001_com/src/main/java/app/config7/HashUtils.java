/*
 * Produces lowercase hex SHA-256 digests, either of the text alone or of the text with a salt
 * appended. The salt is cached in a static field. It is loaded from SharedPreferences while that
 * field is empty and reused by later calls. Each digest byte becomes two hex digits, so a full
 * digest is 64 characters.
 */
package app.config7;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import account.nearlog.LogUtil2;

public class HashUtils {
    /**
     * Cache shared by all callers; once it is non-empty this class never reloads it, so a salt
     * changed in preferences later is not picked up.
     */
    public static String salt = "";

    // SHA-256 hash
    public static String hashWithSalt(Context context, String source) {

        if (TextUtils.isEmpty(source)) {
            return "";
        }

        String hashed = "";
        if (!TextUtils.isEmpty(source)) {
            String algorithm = "sha-256";

            String basedSource = source;
            // Preferences are read only while the cache is empty. If the stored salt is empty too,
            // the method returns an empty string instead of an unsalted hash.
            if (TextUtils.isEmpty(HashUtils.salt)) {
                SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
                HashUtils.salt = pref.getString("KEY_SHA256_SALT", "");
            }

            String localSalt = HashUtils.salt;
            if (!TextUtils.isEmpty(localSalt)) {
                basedSource += localSalt;

                try {
                    MessageDigest md = MessageDigest.getInstance(algorithm);
                    byte[] digested = md.digest(basedSource.getBytes());

                    for (byte data : digested) {
                        String hex = Integer.toHexString(data & 0xFF);
                        // Pads single-digit values: byte 0x0A gives "a", which becomes "0a", so
                        // every byte takes two characters.
                        if (hex.length() == 1)
                            hex = "0" + hex;

                        hashed += hex;
                    }
                } catch (NoSuchAlgorithmException e) {
                    LogUtil2.logException(e);
                }
            }
        }

        return hashed;
    }



    /**
     * Unsalted variant that hashes the UTF-8 bytes of the source. Any exception, such as a null
     * source, is swallowed and yields an empty string.
     */
    public static String sha256Hex(String source) {
        String hashKey = "";
        try{
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.update(source.getBytes("UTF-8"));

            byte[] msgStr = mDigest.digest();
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<msgStr.length;i++){
                String tmpEncTxt = Integer.toHexString((int)msgStr[i] & 0xff);
                if(tmpEncTxt.length()==1){
                    sb.append("0");
                }
                sb.append(tmpEncTxt);
            }
            hashKey = sb.toString();
        }catch(Exception e){

        }
        return hashKey;
    }
}
