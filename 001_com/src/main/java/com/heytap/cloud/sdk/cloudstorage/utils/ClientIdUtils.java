package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The id by which the cloud storage server knows this device.
 */
public final class ClientIdUtils {

    private ClientIdUtils() {
    }

    /** The device's Android id for this app, or "" when there is none. */
    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
