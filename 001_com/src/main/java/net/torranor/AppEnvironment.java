/*
 * Contract supplying app identity and credentials to the networking code: user agent, token, auth
 * status, secret, device ID and client ID. The optional settings default to 0, null or an empty
 * string, so an implementer overrides only the ones it needs.
 */
package net.torranor;

import android.content.Context;

import java.util.Map;

public interface AppEnvironment {

    String getUserAgent(Context context);

    String getToken();

    int getAuthStatus(Context context, String userName);

    String getSecret();

    String getDeviceId();

    String getClientId();

    default int getCacheSize() {
        return 0;
    }

    default int getRetryCount() {
        return 0;
    }

    default Map<String, String> getExtraHeaders() {
        return null;
    }

    default String getRegion() {
        return "";
    }

    default String getChannel() {
        return "";
    }

    default String getLocale() {
        return "";
    }
}
