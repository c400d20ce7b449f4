package com.platform.usercenter.old.net.toolbox;

import android.util.Base64;

import java.security.SecureRandom;

import account.nearlog.LogUtil2;
import app.config7.AesCrypto;
import app.config7.RsaCoder;

/**
 * The keys of the encrypted request protocol (3.0): a random AES key and IV per session, the AES
 * key sealed with the server's RSA public key (sent as X-Key), and the session ticket the server
 * hands back. The last keys that worked are kept and shared by the following requests.
 */
public final class SecurityKeysStore {

    /** The server's RSA public key (the one SecurityRequest checks the server's signatures with). */
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private SecurityKeysStore() {
    }

    public enum KeysHolder {
        INSTANCE;

        /** The keys of the last request the server answered, or null. */
        public volatile SecurityKeys keys;
    }

    public static class SecurityKeys {
        /** 32 characters, used as a 256-bit AES key. */
        public String aesKey;
        public byte[] aesIv;
        /** aesIv in Base64 (the X-I-V header). */
        public String iv;
        /** aesKey sealed with the server's public key (the X-Key header). */
        public String rsaKey;
        /** The session ticket; empty until the server returns one. */
        public String ticket = "";

        public SecurityKeys() {
            SecureRandom random = new SecureRandom();
            StringBuilder key = new StringBuilder(32);
            for (int i = 0; i < 32; i++) {
                key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            aesKey = key.toString();
            aesIv = new byte[16];
            random.nextBytes(aesIv);
            iv = Base64.encodeToString(aesIv, Base64.NO_WRAP);
            rsaKey = RsaCoder.encrypt(aesKey, SERVER_PUBLIC_KEY);
        }

        /** The text AES-encrypted with these keys, in Base64; null when it fails. */
        public String encrypt(String plain) {
            try {
                return AesCrypto.encryptAes(plain, aesKey, aesIv);
            } catch (Exception e) {
                LogUtil2.logException(e);
                return null;
            }
        }
    }
}
