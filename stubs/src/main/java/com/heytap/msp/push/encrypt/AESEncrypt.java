// Stand-in for the vendor push SDK's AES helper (outside code): no push crypto here, so decrypting fails.
package com.heytap.msp.push.encrypt;

import java.security.GeneralSecurityException;

public class AESEncrypt {
    public static String decrypt(String key, String data) throws Exception {
        throw new GeneralSecurityException("push SDK crypto is not available");
    }
}
