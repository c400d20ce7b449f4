package com.megvii.livenesslib.util;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public class ConUtil {
    private static final String KEY_UUID = "key_uuid";

    /**
     * The device id sent with license requests: made once from a random UUID (Base64) and kept.
     */
    public static String getUUIDString(Context context) {
        SharedUtil sharedUtil = new SharedUtil(context);
        String uuid = sharedUtil.getStringValueByKey(KEY_UUID);
        if (uuid != null && uuid.trim().length() != 0) {
            return uuid;
        }
        uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.NO_WRAP);
        sharedUtil.saveStringValue(KEY_UUID, uuid);
        return uuid;
    }
}
