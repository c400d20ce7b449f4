/*
 * Serves as the dialog's settings callback, opening the system app-details screen for this package
 * with request code 1002. If that screen can't be started, it logs the error and closes the
 * feedback activity, so the user isn't left on a dead prompt.
 */
package app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import dialogs.DnsResponse;

import h5.Logger2;

public class SettingsAction implements DnsResponse.SettingsCallback {

    public final PermissionHelper helper;

    public SettingsAction(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scheme tells the settings screen which app's details to show.
        intent.setData(Uri.parse("package:" + helper.activity.getPackageName()));
        try {
            helper.activity.startActivityForResult(intent, 1002);
        } catch (Exception e) {
            Logger2.error("PermissionUtils", " intentAppDetails " + e.getMessage());
            helper.activity.finish();
        }
    }
}
