/*
 * Shows a non-cancelable dialog explaining that a permission was denied. The camera and
 * receive-SMS permissions are the two that get text. Every other permission, and the
 * "USER_CENTER_CTA_DENIED" marker, ends with an onDenied call and no dialog. The buttons and back
 * key are wired to MultiActionClickListener, DialogClickListener and CancelKeyListener, which
 * share the callback and permission. After showing, a view event is uploaded.
 */
package support;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;


import com.ixlalor.account.R;

import java.util.HashMap;

import app.avatar2.DialogClickListener;
import app.account.callbacks.MultiActionClickListener;
import app.dialog.ConfirmDialogBuilder;
import app.env.PackageUtils;

public class PermissionDialogHelper {
    public static void showPermissionDeniedDialog(Activity activity, PermissionDialogCallback callback, String permission) {
        android.support.v4.media.StringBuilderOutlines.logInfoWithValue("deniedPermission = ", permission, "UcPermissionDialogHelper");
        // Nothing is shown, and the callback is not called, for a missing or finishing activity.
        if (activity == null || activity.isFinishing())
            return;
        // The marker is compared ignoring case. With a null callback it falls through, gets no
        // permission name, and returns silently below.
        if ("USER_CENTER_CTA_DENIED".equalsIgnoreCase(permission) && callback != null) {
            callback.onDenied();
            return;
        }
        String permissionName = "";
        if ("android.permission.CAMERA".equals(permission)) {
            permissionName = activity.getString(R.string.ac_string_permission_camera);
        } else if ("android.permission.RECEIVE_SMS".equals(permission)) {
            permissionName = activity.getString(R.string.ac_string_permission_sms);
        }
        String appName = PackageUtils.getAppLabel(activity, activity.getPackageName());
        String title = activity.getString(R.string.ac_string_permission_dialog_title_denied, permissionName);
        String tips = "";
        if ("android.permission.CAMERA".equals(permission)) {
            tips = activity.getString(R.string.ac_string_permission_dialog_content_camera_denied, appName, permissionName);
        } else if ("android.permission.RECEIVE_SMS".equals(permission)) {
            tips = activity.getString(R.string.ac_string_permission_dialog_content_sms_denied, appName, permissionName);
        }
        String positiveText = activity.getString(R.string.ac_string_permission_dialog_positive);
        String negativeText = activity.getString(R.string.ac_string_permission_dialog_negative);
        // An empty name or tips means the permission is unsupported, so the caller gets onDenied
        // instead of a dialog.
        if (TextUtils.isEmpty(permissionName) || TextUtils.isEmpty(tips)) {
            if (callback != null)
                callback.onDenied();
            return;
        }
        // The listeners receive the callback and permission together with the integer codes 2 and
        // 3.
        DialogInterface.OnClickListener positiveListener = new MultiActionClickListener(activity, permission, callback, 2);
        DialogInterface.OnClickListener negativeListener = new DialogClickListener(callback, permission, 3);
        DialogInterface.OnKeyListener keyListener = new CancelKeyListener(callback, permission);
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(tips);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        // Touching outside cannot dismiss the dialog, so the back key is handled through
        // keyListener.
        builder.setCancelable(false);
        builder.setOnKeyListener(keyListener);
        builder.show();
        // Styling and the exposure event run only if the activity did not start finishing during
        // show().
        if (!activity.isFinishing()) {
            builder.prepareView();
            builder.applyStyle();
            HashMap data = new HashMap<>(7);
            data.put("method_id", "permission_goto_set_view");
            data.put("log_tag", "permission_dialog");
            data.put("event_id", "permission_turn_on_dialog");
            data.put("type", "view");
            data.put("event_result", "empty");
            data.put("page_mode", "native_dialog");
            android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(data, "permission", permission, data);
        }
    }

    /**
     * Only onDenied must be implemented; onDismissed defaults to doing nothing.
     */
    public static interface PermissionDialogCallback {
        void onDenied();

        default void onDismissed() {}
    }
}
