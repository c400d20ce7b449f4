package com.ixlalor.account.push;

import android.content.Context;

import com.ixlalor.account.util.PushPrefs;

/**
 * The app's registration with the push service (overseas builds): whether the app is registered and the
 * token it was given.
 */
public class FcmManager {
    private static FcmManager instance;
    private final Context context;

    private FcmManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FcmManager getInstance(Context context) {
        if (instance == null) {
            instance = new FcmManager(context);
        }
        return instance;
    }

    /**
     * Registers for push; a null token keeps the stored one.
     */
    public void registerPush(String token, int type) {
        PushPrefs.setRegistered(context, true);
        if (token != null) {
            PushPrefs.setToken(context, token);
        }
    }

    public void unregisterPush() {
        PushPrefs.setRegistered(context, false);
    }

    /**
     * Drops the shared instance when the screen that used it closes.
     */
    public void release() {
        synchronized (FcmManager.class) {
            instance = null;
        }
    }
}
