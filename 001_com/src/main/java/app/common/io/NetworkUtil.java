/*
 * Network and SIM helpers read connectivity from ConnectivityManager, airplane mode from global
 * settings and SIM presence from TelephonyManager. Two methods probe a URL over HTTP with 2-second
 * connect and read timeouts, and one flattens header maps. Each Context-taking method first maps
 * an Activity to its application context through getApplicationContextOf. isNetworkConnected
 * decides only from SIM presence in slots 0 and 1, not from any data connection. Some methods
 * catch failures and return false, while isMobileConnected, isWifiConnected and isUrlReachable let
 * exceptions propagate.
 */
package app.common.io;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import app.config7.EncodedStrings;

/**
 * Lint's permission warnings are silenced, so a missing permission shows up only at run time.
 */
@SuppressLint({"MissingPermission"})
public class NetworkUtil {
    public static final String primaryProbeUrl = EncodedStrings.decodeString("");
    public static final String secondaryProbeUrl = EncodedStrings.decodeString("");

    // True when either slot 0 or slot 1 reports a card; hasSimCard already swallows its own
    // failures.
    public static boolean isNetworkConnected(Context ctx) {
        Context appCtx = getApplicationContextOf(ctx);
        try {
            if (hasSimCard(appCtx, 0) || hasSimCard(appCtx, 1)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // A nonzero setting means airplane mode is on; an absent setting defaults to 0, which means
    // off.
    public static Boolean isAirplaneModeOn(Context context) {
        Context ctx = getApplicationContextOf(context);
        try {
            return Settings.Global.getInt(ctx.getContentResolver(), "airplane_mode_on", 0) != 0;
        } catch (Exception e) {
            LogUtil2.logWarning("isAirplaneMode error = " + e.getMessage());
            return false;
        }
    }

    // Sends a HEAD request and counts only an exact 200 as reachable; redirects are followed by
    // default. IOExceptions, including timeouts, propagate to the caller.
    public static boolean isUrlReachable(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        connection.setRequestMethod("HEAD");
        int respCode = connection.getResponseCode();
        LogUtil2.logVerboseTagged("NoNetworkUtil", "isNetworkOKByURI httpResponseCode =" + respCode);

        boolean reachable = (respCode == 200);
        connection.disconnect();
        return reachable;
    }

    // Returns the HTTP status without following redirects, so a redirect comes back as its own 3xx
    // code. A 200 with zero Content-Length, or with a "Connection: Keep-Alive" header, is reported
    // as 204. Any IOException gives 599.
    public static int probeNetworkStatus(String urlStr) {
        HttpURLConnection urlConnection = null;
        try {
            try {
                URL url = new URL(urlStr);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(2000);
                urlConnection.setUseCaches(false);
                // getInputStream sends the request and throws for status 400 and above, so a 404
                // ends in the catch and returns 599 rather than 404.
                urlConnection.getInputStream();
                int respCode = urlConnection.getResponseCode();
                // getContentLength returns -1 when the length is unknown, so only an explicit zero
                // length is rewritten.
                if (respCode == 200 && urlConnection.getContentLength() == 0) {
                    LogUtil2.logVerboseTagged("NoNetworkUtil", "Empty 200 response interpreted as 204 response.");
                    respCode = 204;
                }
                if (respCode == 200 && urlConnection.getHeaderField("Connection") != null &&
                    urlConnection.getHeaderField("Connection").equals("Keep-Alive")) {
                    LogUtil2.logVerboseTagged("NoNetworkUtil", "response 200 Connection - Alive.");
                    respCode = 204;
                }
                int i = respCode;
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return i;
            } catch (IOException e) {
                LogUtil2.logVerboseTagged("NoNetworkUtil", "Probably not a portal 1: exception " + e);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return 599;
            }
        } catch (Throwable th) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw th;
        }
    }

    // No active network counts as unavailable.
    public static boolean isNetworkAvailable(Context context) {
        Context appCtx = getApplicationContextOf(context);
        try {
            ConnectivityManager cm = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isAvailable();
            }
            return false;
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("NoNetworkUtil", e);
            return false;
        }
    }

    // Network type 0 is the platform's TYPE_MOBILE; there is no catch, so a failure here
    // propagates.
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContextOf(
                context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkError = connectivityManager.getNetworkInfo(0);
        return networkError.getState() == NetworkInfo.State.CONNECTED;
    }

    // Only an Activity is replaced by its application context; any other context, and null, pass
    // through unchanged.
    public static Context getApplicationContextOf(Context ctx) {
        Context appCtx = ctx;
        return (appCtx instanceof Activity) ? ((Activity) appCtx).getApplicationContext() : appCtx;
    }

    // Network type 1 is the platform's TYPE_WIFI.
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContextOf(context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkError = connectivityManager.getNetworkInfo(1);
        return networkError.getState() == NetworkInfo.State.CONNECTED;
    }

    // At system SDK 30 or above, the check goes through the vendor telephony wrapper; below that,
    // the hidden hasIccCard(int) is called by reflection. Any failure is logged and gives false.
    public static boolean hasSimCard(Context ctx, int slotId) {
        boolean hasCard = false;
        Context appCtx = getApplicationContextOf(ctx);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appCtx.getSystemService(Context.TELEPHONY_SERVICE);
            if (SdkVersionUtil.isAndroid11OrLater()) {
                com.oplus.wrapper.telephony.TelephonyManager wTelephonyManager = new com.oplus.wrapper.telephony.TelephonyManager(telephonyManager);
                hasCard = wTelephonyManager.hasIccCard(slotId);
            } else {
                Method getSimStateGemini = telephonyManager.getClass().getMethod("hasIccCard", new Class[]{Integer.TYPE});
                getSimStateGemini.setAccessible(true);
                hasCard = (Boolean) getSimStateGemini.invoke(telephonyManager, Integer.valueOf(slotId));
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("NoNetworkUtil", e);
        }
        return hasCard;
    }

    // Joins each header's values with ";", so {"Set-Cookie": ["a=1", "b=2"]} maps to "a=1;b=2",
    // and a null or empty list maps to "". One builder is reused and cleared for each entry. The
    // null key that HttpURLConnection uses for the status line is kept, since HashMap accepts it.
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> target = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> values = entry.getValue();
            sb.delete(0, sb.length());
            if (values != null && values.size() > 0) {
                for (String v : values) {
                    sb.append(v).append(";");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing separator added after the last value.
                sb.deleteCharAt(sb.length() - 1);
            }
            String key = entry.getKey();
            target.put(key, sb.toString());
        }
        return target;
    }
}
