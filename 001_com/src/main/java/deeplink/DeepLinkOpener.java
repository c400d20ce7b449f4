/*
 * Opens sign-in, web and external-app links from account screens. Web links go through the router
 * to an in-app web view. App links first pass a confirmation dialog; once confirmed,
 * buildSafeIntent turns them into intents, clearing explicit components and selectors and vetting
 * non-NATIVE targets before launch. Links starting with "oap" are handed to OapsLinkCallback
 * instead. Failures on these paths become deeplink monitor events sent through sendEvent, carrying
 * the url, an error message, and either the exception text or a short stack trace.
 */
package deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.ResponseLogOutlines;
import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.account.signin.entity.AcLoginExtra;

import java.net.URISyntaxException;
import java.util.Map;

import com.platform.account.base.utils.os.DeviceUtil;
import dialog.MbaDialog;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import app.usercenter2.AccountParams;
import app.usercenter2.DialogListener;
import app.usercenter2.MbaCallback;
import app.usercenter2.MbaDialogHelper;
import router.core.Router;
import app.util.CommonUtils;
import app.util4.StringUtils;

public class DeepLinkOpener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Builds login extras from the current app's business info and starts login through the
     * provider registered at /sign_in/provider, passing requestCode for the result.
     */
    public void openSignInPage(Context context, int requestCode) {
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(PackageUtils.getAppInfo().getBizAppInfo());
        AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
        IAcSignInProvider signInProvider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
        signInProvider.startLoginForResult(context, loginExtra, requestCode);
    }

    public void openWebLink(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The url is decoded before parsing, so a percent-encoded link such as
            // https%3A%2F%2F... still parses; only http and https schemes are routed, and other
            // schemes are silently ignored.
            url = Uri.decode(url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_key_param", url);
                // When started from an Activity, that Activity's incoming extra_source_info is
                // forwarded to the web view.
                if (context instanceof Activity) {
                    bundle.putString("extra_source_info", ((Activity) context).getIntent().getStringExtra("extra_source_info"));
                }
                Router.getInstance().build("/account_acwebview/account_link_info").with(bundle).navigation(context);
            }
        } catch (Exception e) {
            // Any exception is swallowed here, and the caller gets no result or error.
            ResponseLogOutlines.logErrorOfTwoValues("PATH_TRANSUCENT_WEB_WEBEXT error", url, "c");
        }
    }

    /**
     * Open Installed App
     *
     * @param context   context used to resolve and start the intent
     * @param urlType   "NATIVE" or another link type
     * @param url       deep link url
     * @param pkgName   Installed APP Package Name
     * @param enterFrom value put into the "enter_from" extra
     */
    public final void openInstalledApp(final Context context, final String urlType, final String url, final String pkgName, final String enterFrom) {
        // Only non-empty urls starting with "oap" go to OapsLinkCallback; everything else,
        // including null or empty urls, takes the intent path below.
        if (!TextUtils.isEmpty(url) && url.startsWith("oap")) {
            showMbaDialog(context, pkgName, new OapsLinkCallback(this, context, url));
        } else {
            showMbaDialog(context, pkgName, new MbaCallback(){

                @Override
                public void onConfirm() {
                    Intent safeIntent;
                    try {
                        // Runs only after the dialog confirms, or at once when pkgName is empty. A
                        // null intent means the target failed the checks in buildSafeIntent, and
                        // it is reported rather than launched.
                        safeIntent = buildSafeIntent(context, urlType, url, pkgName);
                        if (safeIntent == null) {
                            sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", "openInstalledApp intent = null", currentStackTrace()));
                            return;
                        }
                        // enter_from is set only for a non-empty value, so callers may pass null.
                        if (!StringUtils.isNullOrEmpty(enterFrom)){
                            safeIntent.putExtra("enter_from",enterFrom);
                        }
                        LinkInfoHelp.openInstalledApp(context, safeIntent, pkgName);
                    } catch (Exception e) {
                        // Parse and launch errors are logged and reported with the exception
                        // message instead of propagating out of the dialog callback.
                        LogUtil2.logExceptionTagged("c", e);
                        String errMessage = android.support.v4.media.session.BundleLogOutlines.appendExceptionMessage(e,
                                new StringBuilder().append("openInstalledApp code = "));
                        sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", errMessage, e.getLocalizedMessage()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Dialog-side errors carry no exception, so the current stack trace is
                    // attached for context.
                    LogUtil2.logVerboseTagged("c", "openInstalledApp code = " + code + ", " + msg);
                    String errMessage = "openInstalledApp code = " + code + ", " + msg;
                    sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", errMessage, currentStackTrace()));
                }
            });
        }
    }

    /**
     * Asks the user before leaving for another app; without a package name the callback runs at once.
     */
    private void showMbaDialog(Context context, String pkgName, MbaCallback callback) {
        MbaDialogHelper dialogHelper = new MbaDialogHelper();
        // A null context returns without invoking the callback, so nothing is opened or reported.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            callback.onConfirm();
            return;
        }
        // The app label fills both placeholders of the message, and domestic is the inverse of
        // DeviceUtil.isExp().
        String appName = PackageUtils.getAppLabel(context, pkgName);
        boolean expVersion = DeviceUtil.isExp();
        MbaDialog.Builder builder = new MbaDialog.Builder(context);
        builder.domestic = !expVersion;
        builder.title = context.getResources().getString(R.string.ac_string_userinfo_mba_title, appName);
        builder.message = context.getResources().getString(R.string.ac_string_userinfo_mba_alert_common, appName, appName);
        builder.packageName = pkgName;
        builder.listener = new DialogListener(dialogHelper, callback);
        builder.build().show();
    }

    /**
     * open Intent
     *
     * @param context   context used to resolve and start the intent
     * @param urlType   "NATIVE" or another link type
     * @param url       deep link url
     * @param pkgName   Intent APP Package Name
     * @param enterFrom value put into the "enter_from" extra
     */
    public void openIntent(final Context context, final String urlType, final String url, final String pkgName, final String enterFrom) {
        // Unlike openInstalledApp, this path has no oap branch, and MbaDialogHelper shows the
        // dialog from the package and url, so the local null-context and empty-package shortcuts
        // do not apply.
        new MbaDialogHelper().showMbaDialog(context, new AccountParams(pkgName, url), new MbaCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent safeIntent = buildSafeIntent(context, urlType, url, pkgName);
                    if (safeIntent == null) {
                        sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", "openIntentInner intent = null", currentStackTrace()));
                        return;
                    }
                    if (!StringUtils.isNullOrEmpty(enterFrom)){
                        safeIntent.putExtra("enter_from",enterFrom);
                    }
                    // Launches through openIntentWithException; its exceptions land in the catch
                    // below and are reported with the localized message.
                    LinkInfoHelp.openIntentWithException(context, safeIntent, pkgName);
                } catch (Exception e) {
                    LogUtil2.logExceptionTagged("openIntent", e);
                    String errMessage = "openIntentInner " + e.getLocalizedMessage();
                    sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", errMessage, e.getLocalizedMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil2.logVerboseTagged("c", "openIntent code = " + code + "," + msg);
                String errMessage = "openIntent code = " + code + "," + msg;
                sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", errMessage, currentStackTrace()));
            }
        });
    }

    /**
     * Turns a url into a launchable intent or returns null. Both branches parse with
     * URI_INTENT_SCHEME and clear the component and selector, so the intent keeps neither. NATIVE
     * urls are used as parsed. Other urls must resolve to an exported activity that either has no
     * permission or belongs to pkgName. For example, a permission-protected match in package "a.b"
     * passes when pkgName is "a.b", but yields null when pkgName is "c.d" or empty. A malformed
     * url throws URISyntaxException.
     */
    public final Intent buildSafeIntent(Context context, String urlType, String url, String pkgName) throws URISyntaxException {
        Intent intent = null;
        if ("NATIVE".equals(urlType)) {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.setComponent(null);
            intent.setSelector(null);
        } else {
            Intent tempIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            tempIntent.setComponent(null);
            tempIntent.setSelector(null);
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(tempIntent, 0);
            boolean isResolveIntent = false;
            if (null != resolveInfo) {
                if (!resolveInfo.activityInfo.exported) {
                    LogUtil2.logWarningTagged("c", "parseUriSecurity exported = false");
                } else if (null != resolveInfo.activityInfo.permission) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (!TextUtils.isEmpty(pkgName) && pkgName.equals(packageName)) {
                        isResolveIntent = true;
                    } else {
                        isResolveIntent = false;
                        LogUtil2.logWarningTagged("c", "parseUriSecurity intent = null");
                    }
                } else {
                    isResolveIntent = true;
                }
            } else {
                LogUtil2.logWarningTagged("c", "parseUriSecurity intent = null");
            }
            intent = isResolveIntent ? tempIntent : null;
        }
        // The caller's extra_source_info is added only when an intent survives and the context is
        // an Activity.
        if (intent != null && context instanceof Activity) {
            intent.putExtra("extra_source_info", ((Activity) context).getIntent().getStringExtra("extra_source_info"));
        }
        return intent;
    }

    /**
     * Builds a compact trace of the current thread from at most its first 10 frames, appended with
     * no separator. Null frames are skipped, and a missing entry gives an empty string.
     */
    String currentStackTrace() {
        StringBuilder builder = new StringBuilder();
        Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
        if (stacks != null) {
            StackTraceElement[] stack = stacks.get(Thread.currentThread());
            if (stack != null) {
                final int size = (stack.length > 10) ? 10 : stack.length;
                for (int i = 0; i < size; i++) {
                    StackTraceElement line = stack[i];
                    if (line == null || line.toString() == null) {
                        continue;
                    }
                    builder.append(line);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Single exit for every monitor event raised in this class and in OapsLinkCallback.
     */
    void sendEvent(Map<String, String> event) {
        androidx.core.content.d_2.o0(event);
    }
}
