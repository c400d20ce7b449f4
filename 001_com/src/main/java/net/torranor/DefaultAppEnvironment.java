package net.torranor;

import android.content.Context;

/**
 * The header values used when the app config brings no AppEnvironment of its own: none known.
 */
public class DefaultAppEnvironment implements AppEnvironment {

    @Override
    public String getUserAgent(Context context) {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public int getAuthStatus(Context context, String userName) {
        return 0;
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getClientId() {
        return "";
    }
}
