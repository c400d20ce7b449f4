package com.jalrovik.loginsource;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.platform.usercenter.components.HtClient;

/**
 * Resolves how a login record shows the app it came from: the installed app's label and icon
 * when the login package is on this device, else the login source (or the device type) as name
 * with the system's default app icon.
 */
public final class LoginSourceHelper {

    private LoginSourceHelper() {
    }

    public static final class AppDisplayInfo {
        public final Drawable icon;
        public final String name;

        public AppDisplayInfo(Drawable icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }

    /**
     * useDeviceTypeName: when the package is not installed and no login source is given, name
     * the record by its device type.
     */
    public static AppDisplayInfo resolve(String loginPackage, String deviceType, String loginSource,
                                         boolean useDeviceTypeName) {
        Context context = HtClient.get().getContext();
        PackageManager pm = context.getPackageManager();
        if (!TextUtils.isEmpty(loginPackage)) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(loginPackage, 0);
                return new AppDisplayInfo(pm.getApplicationIcon(info), String.valueOf(pm.getApplicationLabel(info)));
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed here: fall back to the record's own fields
            }
        }
        String name = !TextUtils.isEmpty(loginSource) ? loginSource
                : (useDeviceTypeName && !TextUtils.isEmpty(deviceType) ? deviceType : loginPackage);
        return new AppDisplayInfo(pm.getDefaultActivityIcon(), name);
    }
}
