/*
 * Both values come from the package manager for this app's ApplicationInfo, using the context in
 * AppContextHolder, which must be set before either method is called.
 */
package f9;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.platform.usercenter.AppContextHolder;

/**
 * Name and icon of this app, shown on the privacy statement pages.
 */
public final class CtaAppInfo {
    private CtaAppInfo() {
    }

    public static String getAppName() {
        Context context = AppContextHolder.context;
        // The label is a CharSequence; toString drops any styling.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static Drawable getAppIcon() {
        Context context = AppContextHolder.context;
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}
