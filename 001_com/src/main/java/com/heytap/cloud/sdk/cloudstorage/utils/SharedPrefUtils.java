/*
 * Stores SDK configuration in one private SharedPreferences file: provider code, bucket, server
 * version, public key, access token and its timestamp, and a secret key. Each setter commits
 * synchronously before returning, so a later getter sees the value. Getters return fixed defaults
 * when a key is absent.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefUtils {
    private static final String name = "OCloudSdkConfig";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String AES_SECRET_KEY = "aesSecretKey";
    private static final String UPLOAD_HOST = "uploadHost";
    private static final String BUCKET = "bucket";
    private static final String SERVER_VERSION = "serverVersion";
    private static final String PUBLIC_KEY = "publicKey";
    private static final String ACCESS_TOKEN_TIMESTAMP = "accessTokenTimestamp";
    private static final String MANUFACTURER = "manufacturer";

    private static final String TAG = "SharedPrefUtils";

    public static void putManufacturer(Context context, int manufacturer) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(MANUFACTURER, manufacturer);
        editor.commit();
    }

    /**
     * Returns -1 when no provider has been stored.
     */
    public static int getManufacturer(Context context) {
        return getSharedPreferences(context).getInt(MANUFACTURER, -1);
    }

    public static void putBucket(Context context, String bucket) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(BUCKET, bucket);
        editor.commit();
    }

    /**
     * Returns "" when no bucket has been stored.
     */
    public static String getBucket(Context context) {
        return getSharedPreferences(context).getString(BUCKET, "");
    }

    public static void putServerVersion(Context context, long serverVersion) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(SERVER_VERSION, serverVersion);
        editor.commit();
    }

    /**
     * Returns 0 when no server version has been stored.
     */
    public static long getServerVersion(Context context) {
        return getSharedPreferences(context).getLong(SERVER_VERSION, 0);
    }

    public static void putAppPublicKey(Context context, String publicKey) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(PUBLIC_KEY, publicKey);
        editor.commit();
    }

    /**
     * Returns "" when no public key has been stored.
     */
    public static String getAppPublicKey(Context context) {
        return getSharedPreferences(context).getString(PUBLIC_KEY, "");
    }

    public static void putAccessToken(Context context, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(ACCESS_TOKEN, value);
        editor.commit();
    }

    public static String getAccessToken(Context context) {
        // Returns "" when no token has been stored.
        return getSharedPreferences(context).getString(ACCESS_TOKEN, "");
    }

    public static void putAccessTokenTimestamp(Context context, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(ACCESS_TOKEN_TIMESTAMP, value);
        editor.commit();
    }

    /**
     * Returns 0, boxed as a Long, when no timestamp has been stored.
     */
    public static Long getAccessTokenTimestamp(Context context) {
        return getSharedPreferences(context).getLong(ACCESS_TOKEN_TIMESTAMP, 0);
    }

    // aes秘钥
    public static String getAesSecretKey(Context context) {
        // Returns "" when no secret key has been stored. It pairs with putAesSecretToken, which
        // writes the same key.
        return getSharedPreferences(context).getString(AES_SECRET_KEY, "");
    }

    public static void putAesSecretToken(Context context, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(AES_SECRET_KEY, value);
        editor.commit();
    }

    /**
     * The caller's name is used directly as the key in the same file as the fixed settings. A name
     * equal to a fixed key such as "bucket" would overwrite that setting.
     */
    public static void setMoveFile(Context context, String name, String updateId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(name, updateId);
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored under the name.
     */
    public static String getMoveFile(Context context, String name) {
        return getSharedPreferences(context).getString(name, "");
    }

    public static void removeMoveFile(Context context, String name) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(name);
        editor.commit();
    }

    /**
     * Wipes every entry in the file, including access token, keys and move-file records, and
     * commits synchronously.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor getEditor(Context context){
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context){
       // Each call asks the context for the same named file in private mode, so all methods share
       // one store.
       return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
