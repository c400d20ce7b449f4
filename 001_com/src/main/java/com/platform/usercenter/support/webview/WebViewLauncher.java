package com.platform.usercenter.support.webview;

import android.content.Context;
import android.os.Handler;

import com.platform.usercenter.util.CommonAccountHelper;

/**
 * Opens the account's sign-in from the member and web pages: a first sign-in, or a sign-in again
 * for an account whose session has to be renewed. The account provider shows its login page.
 */
public class WebViewLauncher {

    private WebViewLauncher() {
    }

    public static void startLogin(Context context) {
        CommonAccountHelper.reqLogin(context);
    }

    /** from names the page that asks; the login page is the same for every page. */
    public static void startLogin(Context context, String from) {
        startLogin(context);
    }

    public static void showLogin(Context context) {
        startLogin(context);
    }

    public static void showLogin(Context context, String accountName) {
        startLogin(context);
    }

    /** Signs the named account in again; the provider's login page asks for it. */
    public static void startReLogin(Context context, String accountName) {
        startLogin(context);
    }

    public static void startReLogin(Context context, String accountName, Handler handler) {
        startLogin(context);
    }
}
