/*
 * Finds a display label and icon for an app listed in login info, in a list or a detail view. Web
 * sources get a fixed web icon; otherwise the app id is used as a package name and looked up
 * through the package manager, with two special ids mapped to this app's own package. The finally
 * block then fills gaps: the label falls back to the app id and then to a default string, and a
 * missing icon falls back to a default drawable, with isDetail choosing the detail or list variant
 * each time.
 */
package appicon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixlalor.account.R;

import account.nearlog.LogUtil2;

import app.component.ProviderRouter;
import app.config7.EncodedStrings;

public class LoginInfoAppIconHelper {

    public static class AppInfo2 {

        public String label;

        public Drawable icon;
    }

    public static AppInfo2 resolveAppInfo(
            String appId, String source, String appName, boolean isDetail) {
        AppInfo2 appInfo2 = new AppInfo2();
        // The shared context must be set before this runs.
        Context context = ProviderRouter.InstanceHolder.instance.context;
        Drawable icon = null;
        try {
            // Checked first, so for web sources the app id is never looked up and the label comes
            // only from appName or appId.
            if ("web".equals(source)) {
                int iconId = isDetail ? R.drawable.icon_detail_web : R.drawable.icon_list_web;
                icon = ContextCompat.getDrawable(context, iconId);
            } else if (!TextUtils.isEmpty(appId)) {
                PackageManager packageManager = context.getPackageManager();
                // These ids stand for this app itself, so its own package is looked up.
                if (EncodedStrings.getPackageNameKey().equals(appId)
                        || EncodedStrings.getKeyZeta().equals(appId)) {
                    appId = context.getPackageName();
                }
                // An unknown package throws NameNotFoundException, caught below, which leaves the
                // icon null and the name as given.
                PackageInfo packageInfo = packageManager.getPackageInfo(appId, 0);
                if (packageInfo != null) {
                    icon = packageInfo.applicationInfo.loadIcon(packageManager);
                }
                // A name passed by the caller wins; the package label is loaded only when none was
                // given.
                if (packageInfo != null && TextUtils.isEmpty(appName)) {
                    appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logExceptionTagged("LoginInfoAppIconHelper", e);
        } finally {
            // Example: package "x.y" not found and no name given, so the label becomes "x.y" and
            // the null-icon check below supplies the default icon.
            if (TextUtils.isEmpty(appName)) {
                appName = appId;
            }
            // With both name and id empty, the default name and icon replace any icon found
            // earlier, so a web source with no name and no id shows the default app icon, not the
            // web one.
            if (TextUtils.isEmpty(appName)) {
                appName =
                        context.getResources()
                                .getText(
                                        R.string
                                                .ac_string_userinfo_user_login_status_manager_device_default_app_name)
                                .toString();
                int iconId =
                        isDetail
                                ? R.drawable.ac_userinfo_icon_app_default_detail
                                : R.drawable.icon_app_default_list;
                icon = ContextCompat.getDrawable(context, iconId);
            }

            // Covers failed lookups and packages that gave no icon.
            if (icon == null) {
                int iconId =
                        isDetail
                                ? R.drawable.ac_userinfo_icon_app_default_detail
                                : R.drawable.icon_app_default_list;
                icon = ContextCompat.getDrawable(context, iconId);
            }

            appInfo2.label = appName;
            appInfo2.icon = icon;
        }

        return appInfo2;
    }
}
