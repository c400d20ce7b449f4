// Stand-in for the device's force-enable SDK for disabled system apps (outside code): it only asks PackageManager whether the app is enabled and never enables one itself.
package com.platform.usercenter.mbaforceenabled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * isEnabled counts the disabled, user-disabled and disabled-until-used states, and an unknown
 * package, as not enabled; launch uses it to choose between onOpenView, the dialog callback and
 * err.
 */
public final class OutsideApk {

    private OutsideApk() {
    }

    public static boolean isEnabled(Context context, String packageName) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(packageName);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void jumpApplicationDetailsSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    public static final class Builder {
        private final Activity mActivity;
        private String mPackageName;
        private IResultCallback mResultCallback;
        private IDialogCallback mDialogCallback;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * The app name is ignored.
         */
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder forceEnabled(String packageName) {
            mPackageName = packageName;
            return this;
        }

        public Builder resultCallback(IResultCallback callback) {
            mResultCallback = callback;
            return this;
        }

        public Builder dialogCallback(IDialogCallback callback) {
            mDialogCallback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }

        /** An enabled app opens at once; a disabled one gets the caller's dialog (no service to enable it). */
        public void launch() {
            if (isEnabled(mActivity, mPackageName)) {
                if (mResultCallback != null) {
                    mResultCallback.onOpenView();
                }
            } else if (mDialogCallback != null) {
                mDialogCallback.onDialog();
            } else if (mResultCallback != null) {
                mResultCallback.err(-1, "app disabled");
            }
        }
    }
}
