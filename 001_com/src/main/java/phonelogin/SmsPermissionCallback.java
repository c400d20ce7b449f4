/*
 * Handles the outcome of the RECEIVE_SMS request made by SmsInputFragment. A grant does nothing. A
 * denial logs a warning and shows the permission-denied dialog on the stored activity.
 */
package phonelogin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.permission.PermissionCallback;

import account.nearlog.LogUtil2;
import support.PermissionDialogHelper;

public class SmsPermissionCallback extends PermissionCallback {
    public final FragmentActivity context;

    @Override // com.platform.account.base.permission.PermissionCallback
    public void onAllPermissionsGranted() {
    }

    public SmsPermissionCallback(SmsInputFragment fragment, Activity activity, String permission, FragmentActivity fragmentActivity) {
        super(activity);
        // The base class receives the plain activity. The fragment activity is kept here for the
        // denied dialog.
        this.context = fragmentActivity;
    }

    @Override // com.platform.account.base.permission.PermissionCallback
    public void onPermissionDenied(String str) {
        LogUtil2.logWarningTagged("AccountSmsInputFragment", "read sms is denied: android.permission.RECEIVE_SMS");
        PermissionDialogHelper.showPermissionDeniedDialog(this.context, null, "android.permission.RECEIVE_SMS");
    }
}
