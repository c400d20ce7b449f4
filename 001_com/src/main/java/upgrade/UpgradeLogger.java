/*
 * Version-check listener that writes the check result to the Android log under the UpgradeHelper
 * tag as one line of labelled fields; it keeps no state.
 */
package upgrade;

import android.util.Log;

import com.platform.usercenter.upgrade.demo.UpgradeHelper;

import versioncheck.VersionCheckListener;

public class UpgradeLogger extends VersionCheckListener {
    public UpgradeLogger(UpgradeHelper helper) {
    }

    @Override
    public void onVersionChecked(int newVersionChecked, int newVersion, boolean showDialog) {
        StringBuilder message = new StringBuilder("isNewVersionChecked:");
        message.append(newVersionChecked);
        message.append(" new Version:");
        message.append(newVersion);
        message.append(" isShowDialog:");
        message.append(showDialog);
        Log.i("UpgradeHelper", message.toString());
    }
}
