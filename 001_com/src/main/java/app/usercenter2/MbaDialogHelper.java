/*
 * Shows a confirmation dialog naming the app behind params.account, or confirms at once when there
 * is no account. Nothing happens when the context is null. The title and message are formatted
 * from string resources with the app label. DialogListener relays the user's choice to the given
 * callback.
 */
package app.usercenter2;

import android.content.Context;
import android.text.TextUtils;

import com.ixlalor.account.R;

import dialog.MbaDialog;
import activitymgr.ActivityHelper;
import app.env.PackageUtils;

public class MbaDialogHelper {


    public void showMbaDialog(Context context, AccountParams params, final MbaCallback callback) {
        if (context != null) {
            // An empty or null account skips the dialog and reports confirmation immediately, so
            // callers proceed as if the user agreed.
            if (TextUtils.isEmpty(params.account)) {
                callback.onConfirm();
                return;
            }
            String label = PackageUtils.getAppLabel(context, params.account);
            boolean hasPendingActivities = ActivityHelper.hasPendingRefs();
            MbaDialog.Builder builder = new MbaDialog.Builder(context);
            // The user can dismiss the dialog only when ActivityHelper reports no pending
            // references.
            builder.cancelable = !hasPendingActivities;
            // Without an explicit title or message, the default MBA strings are used
            String title = null;

            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.ac_string_userinfo_mba_title, label);
            }
            builder.title = title;
            String message = null;
            if (TextUtils.isEmpty(message)) {
                // The label fills both placeholders of the message format.
                message = context.getResources().getString(R.string.ac_string_userinfo_mba_alert_common, label, label);
            }
            builder.message = message;
            builder.account = params.account;
            builder.listener = new DialogListener(this, callback);
            builder.build().show();
        }
    }
}
