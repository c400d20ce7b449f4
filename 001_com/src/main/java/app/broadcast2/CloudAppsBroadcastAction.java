/*
 * Restricts the SDK broadcasts to whitelisted cloud packages. It keeps only logout and token
 * refresh, and empty overrides turn login, plus-auth and user-info changes into no-ops. Each kept
 * event fans out with one intent per package in CloudPackages.whitelist.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.EncodedStrings;
import app.install.CloudPackages;
import account.nearlog.LogUtil2;

public class CloudAppsBroadcastAction extends BaseSdkBroadcastAction {
    @Override
    public void sendLogoutResult(Context context, boolean isCcd) {
        // Nothing is sent when this app's own package matches the key.
        if (EncodedStrings.getPackageMatchKey().equals(context.getPackageName())) {
            return;
        }
        // Each whitelisted package gets its own intent with the key4 action and no extras.
        for (String cloudPackage : CloudPackages.whitelist) {
            Intent intent = new Intent(CloudPackages.key4);
            LogUtil2.logInfoTagged("AcCloudAppsBroadcastAction", "sendLogoutResult to pkg name = " + cloudPackage);
            intent.setPackage(cloudPackage);
            sendIntent(context, intent, null);
        }
    }

    @Override
    public void sendLoginResult(Context context, String packageName, AcBroadcastResult<AcBroadcastLoginResult> acBroadcastResult) {
    }

    @Override
    public void sendOnPlusAuthResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
    }

    @Override
    public void sendTokenRefreshResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        // Without a requesting package, the check below could not exclude the requester, so the
        // method returns early.
        if (TextUtils.isEmpty(packageName)) {
            LogUtil2.logWarningTagged("AcCloudAppsBroadcastAction", "sendTokenRefreshResult failed! pkg is null");
            return;
        }
        // Stricter than buildUserEntity: an empty token counts as a failed refresh here, so the
        // entity built below always takes its success branch.
        boolean refreshed = acBroadcastResult.isSuccess() && !TextUtils.isEmpty(acBroadcastResult.data);
        if (refreshed) {
            for (String cloudPackage : CloudPackages.whitelist) {
                // Skips the requester, comparing package names case-insensitively. If the
                // requester is in a three-entry whitelist, the other two packages get the token
                // with needCallback set to false.
                if (!packageName.equalsIgnoreCase(cloudPackage)) {
                    LogUtil2.logInfoTagged("AcCloudAppsBroadcastAction", "sendTokenRefreshResult to cloud app , " + cloudPackage);
                    sendTokenResult(context, cloudPackage, buildUserEntity(userName, acBroadcastResult), false);
                }
            }
            return;
        }
        // A failed refresh is only logged and no package is notified.
        LogUtil2.logAsync("AcCloudAppsBroadcastAction", "don't sendTokenRefreshResult; refresh failed");
    }

    @Override
    public void sendUserInfoChanged(Context context) {
    }
}
