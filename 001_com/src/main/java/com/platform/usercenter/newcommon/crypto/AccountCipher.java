package com.platform.usercenter.newcommon.crypto;

import android.text.TextUtils;

import com.platform.account.db.EncryptUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;

/**
 * Decrypts the account fields of a restored backup with the device key (EncryptUtil). Text that
 * is empty or not in that form comes back unchanged.
 */
public class AccountCipher {
    public final String key = UCDeviceInfoUtil.getSerialNum();

    public boolean isEncrypted(String text) {
        return !TextUtils.isEmpty(text) && !text.equals(decrypt(text));
    }

    public String decrypt(String text) {
        return decrypt(text, key);
    }

    public String decryptId(String id) {
        return decrypt(id, key);
    }

    public String decrypt(String text, String key) {
        return EncryptUtil.decrypt(text, key);
    }
}
