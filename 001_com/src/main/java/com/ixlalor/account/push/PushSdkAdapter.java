package com.ixlalor.account.push;

import android.content.Context;

import com.ixlalor.account.util.PushPrefs;

/**
 * The app's side of the push service registration.
 */
public class PushSdkAdapter {
    private static PushSdkAdapter instance;
    private final Context context;

    private PushSdkAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushSdkAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new PushSdkAdapter(context);
        }
        return instance;
    }

    /**
     * First registration: marks the app registered and hands over the token it has, if any.
     */
    public void register() {
        PushPrefs.setRegistered(context, true);
        updateRegistration(PushPrefs.getToken(context), 0);
    }

    /**
     * Keeps a new token; a null token keeps the stored one.
     */
    public void updateRegistration(String token, int type) {
        if (token != null) {
            PushPrefs.setToken(context, token);
        }
    }
}
