package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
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

    /** Where the camera writes the avatar photo and where its crop is written back (see AvatarPickerHelper). */
    public static Uri photoUri;

    /** Crops the photo at photoUri to a square avatar, written back to photoUri; the result comes as request 3024. */
    public static void startCropPhoto(Activity activity) {
        if (activity == null || photoUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, 3024);
        } catch (android.content.ActivityNotFoundException e) {
            com.platform.usercenter.tools.log.UCLogUtil.e("startCropPhoto: no crop activity");
        }
    }

    /** Reads the image at uri; null when it can't be read. */
    public static Bitmap decodeBitmap(Uri uri, Context context) {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            com.platform.usercenter.tools.log.UCLogUtil.e("decodeBitmap: " + e.getMessage());
            return null;
        }
    }
}
