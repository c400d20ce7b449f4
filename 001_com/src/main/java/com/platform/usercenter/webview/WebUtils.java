/*
 * Helpers for web pages: a coarse network label for the current connection, a lookup of the
 * menuType query parameter, and a main-thread read of a WebView's URL. getNetworkState reads the
 * active NetworkInfo and maps it to a NetworkState constant in getNetState. getNetworkStateInner
 * then falls back to UNAVAILABLE, records extra info and the operator name on that constant, and
 * returns its name.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class WebUtils {
	private static final String TAG = "WebUtils";

    /**
     * Only the name reaches callers. NET_2G and NET_2G_WAP both give "2g". Enum constants are
     * shared, so setExtra and setOperator overwrite values from
     * earlier calls.
     */
    private enum NetworkState {

        WIFI("wifi"),
        NET_2G("2g"),
        NET_2G_WAP("2g"),
        NET_3G("3g"),
        NET_4G("4g"),
        UNAVAILABLE("unavailable");

        private String name;
        private String operator;
        private String extra;

        private NetworkState(String name) {
            this.name = name;
        }

        public String getExtra() {
            return extra;
        }

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

    /**
     * Swaps an Activity for its application context; any other Context is returned as given.
     */
    private static Context getApplicationContext(Context context) {
        if (context instanceof Activity) {
            context = ((Activity) context).getApplicationContext();
        }

        return context;
    }

    /**
     * Prefers the NetworkInfo extra info and falls back to the subtype name when that is null.
     */
    private static String getExtra(NetworkInfo networkInfo) {
        String extra = networkInfo.getExtraInfo();

        if (extra == null) {
            extra = networkInfo.getSubtypeName();
        }

        return extra;
    }

    /**
     * Returns null for a null NetworkInfo, for one that is neither connected, connecting nor
     * roaming, and for types other than Wi-Fi and mobile; the caller turns null into UNAVAILABLE.
     */
    private static NetworkState getNetState(NetworkInfo networkInfo) {
        NetworkState state = null;

        if ((networkInfo != null)
                && (networkInfo.isConnectedOrConnecting() || networkInfo.isRoaming())) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                state = NetworkState.WIFI;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes up to NETWORK_TYPE_CDMA, except UMTS, report "2g". LTE and NR report
                // "4g"; every other subtype reports "3g".
                int subtype = networkInfo.getSubtype();
                // Example: EDGE (2) is at most CDMA (4) and is not UMTS (3), so it gives
                // NET_2G_WAP when the extra info contains "wap" and NET_2G otherwise. HSPA (10) is
                // neither LTE (13) nor NR (20), so it gives NET_3G.
                if (subtype <= TelephonyManager.NETWORK_TYPE_CDMA
                        && subtype != TelephonyManager.NETWORK_TYPE_UMTS) {
                    if (WebUtils.isWapConnection(networkInfo.getExtraInfo())) {
                        state = NetworkState.NET_2G_WAP;
                    } else {
                        state = NetworkState.NET_2G;
                    }
                } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE
                        || subtype == TelephonyManager.NETWORK_TYPE_NR) {
                    state = NetworkState.NET_4G;
                } else {
                    state = NetworkState.NET_3G;
                }
            }
        }

        return state;
    }

    public static String getNetworkState(Context context) {
        NetworkState state = null;
        NetworkInfo activeNetworkInfo = null;
        Context applicationContext = getApplicationContext(context);
        // Any failure here, including a null ConnectivityManager, is logged and leaves state null,
        // which the next step reports as "unavailable".
        try {
            ConnectivityManager cm = (ConnectivityManager) applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            activeNetworkInfo = cm.getActiveNetworkInfo();
            state = WebUtils.getNetState(activeNetworkInfo);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return getNetworkStateInner(applicationContext, state, activeNetworkInfo);
    }

    private static String getNetworkStateInner(Context applicationContext, NetworkState state, NetworkInfo activeNetworkInfo) {
        if (state == null) {
            state = NetworkState.UNAVAILABLE;
        }
        applicationContext = getApplicationContext(applicationContext);
        // Wi-Fi always records "wifi" as its extra. Other states record the NetworkInfo extra only
        // when there is an active NetworkInfo; otherwise the value stored by an earlier call
        // remains.
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else if (activeNetworkInfo != null) {
            state.setExtra(WebUtils.getExtra(activeNetworkInfo));
        }
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperatorName();
        if (operator != null && operator.length() != 0) {
            state.setOperator(operator);
        } else {
            state.setOperator("unknown");
        }

        return state.getName();
    }

    public static boolean isWapConnection(String extra) {
        // Case-sensitive substring match; null counts as not WAP.
        return ((extra != null) && extra.contains("wap"));
    }

    public static final String MENU_TYPE_CREDIT_DETAIL = "creditDetail";
    public static final String MENU_TYPE_CREDIT_INSTRUCTION = "creditInstruction";
    private static final String KEY_MENU_TYPE = "menuType";
    /**
     * Returns null when the URL has no menuType parameter, or when parsing or the query lookup
     * throws, for example for a null URL or a non-hierarchical URI such as a mailto: link.
     */
    public static String getMenuType(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(KEY_MENU_TYPE);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * The page's URL, read on the main thread, as WebView requires. A JavaScript bridge call
     * comes in on another thread and waits for it. Returns null when the wait fails.
     */
    public static String getUrlOnUiThread(WebView webView) {
        // Reading directly on the main thread also avoids posting a task to that same thread and
        // then blocking on it, which would never complete.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        FutureTask<String> task = new FutureTask<>(() -> webView.getUrl());
        new Handler(Looper.getMainLooper()).post(task);
        try {
            // Blocks the calling thread, with no timeout, until the main looper has run the task.
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            UCLogUtil.e(e);
            return null;
        }
    }
}
