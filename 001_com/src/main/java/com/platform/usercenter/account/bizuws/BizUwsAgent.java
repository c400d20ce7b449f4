package com.platform.usercenter.account.bizuws;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sets up the account web pages (uws) for a product: its platform name, gray scope and the JS API
 * interceptors that answer the pages' calls.
 */
public final class BizUwsAgent {

    private static final String SP_FILE = "uc_uws_sp_file";
    private static final String KEY_SHA256_SALT = "KEY_SHA256_SALT";

    private static volatile Context sContext;
    private static volatile String sPlatform;
    private static volatile String sGrayConfigValue = "";
    private static final List<Object> sJsApiInterceptors = new ArrayList<>();

    private BizUwsAgent() {
    }

    /** Keeps the salt in the uws preferences, where the hash helpers read it. */
    public static void setSha256Salt(String salt) {
        Context context = sContext;
        if (context != null) {
            context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(KEY_SHA256_SALT, salt).apply();
        }
    }

    public static String getPlatform() {
        return sPlatform;
    }

    public static String getGrayConfigValue() {
        return sGrayConfigValue;
    }

    public static List<Object> getJsApiInterceptors() {
        synchronized (sJsApiInterceptors) {
            return Collections.unmodifiableList(new ArrayList<>(sJsApiInterceptors));
        }
    }

    public static final class Builder {
        private final Context mContext;
        private final String mPlatform;
        private String mGrayConfigValue = "";
        private final List<Object> mInterceptors = new ArrayList<>();

        public Builder(Context context, String platform) {
            mContext = context.getApplicationContext();
            mPlatform = platform;
        }

        public Builder setGrayConfigValue(String grayConfigValue) {
            mGrayConfigValue = grayConfigValue == null ? "" : grayConfigValue;
            return this;
        }

        public Builder addJsApiInterceptor(Object interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        public void build() {
            sContext = mContext;
            sPlatform = mPlatform;
            sGrayConfigValue = mGrayConfigValue;
            synchronized (sJsApiInterceptors) {
                sJsApiInterceptors.clear();
                sJsApiInterceptors.addAll(mInterceptors);
            }
        }
    }
}
