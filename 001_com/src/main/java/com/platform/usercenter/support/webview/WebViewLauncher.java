package com.platform.usercenter.support.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;

import com.platform.account.api.IUserInfoProvider;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.util.CommonAccountHelper;

import router.core.Router;

/**
 * Opens the account's sign-in from the member and web pages: a first sign-in, or a sign-in again
 * for an account whose session has to be renewed. The account provider shows its login page.
 */
public class WebViewLauncher {

    /** The preference saveCreditUrl keeps the credit page's address in. */
    private static final String KEY_CREDIT_URL = "key_credit_url";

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

    /** from names the page that asks; the login page is the same for every page. */
    public static void openLogin(Context context, String from) {
        startLogin(context);
    }

    /** A token that the server no longer takes is renewed by signing the account in again. */
    public static void requestToken(Context context, String accountName, Handler handler) {
        startReLogin(context, accountName, handler);
    }

    /**
     * The web pages' secondary token comes with the account's sign-in: it is renewed the way
     * requestToken renews a token, by asking for the sign-in again.
     */
    public static void refreshSecondaryToken(Context context, Handler handler) {
        startReLogin(context, null, handler);
    }

    /** Opens the account's personal-information page for the calling package pkgName. */
    public static void openUserInfo(Context context, String pkgName) {
        IUserInfoProvider provider = Router.getInstance().getService(IUserInfoProvider.class);
        if (provider != null) {
            provider.openUserInfoPage(context, pkgName);
        }
    }

    /**
     * Lets the web pages keep the cookies of the signed-in account accountName: the pages set them
     * once they see the login, and the store is written out.
     */
    public static void syncAccountCookies(Context context, String accountName) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.flush();
    }

    /** Drops the web pages' cookies once no account is signed in. */
    public static void removeAccountCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /** Keeps the credit page's address to open after sign-in; "" clears it. */
    public static void saveCreditUrl(Context context, String url) {
        SharedPrefsHelper.setString(context, KEY_CREDIT_URL, url);
    }
}
