/*
 * Shows a permission consent dialog that the user can leave only through its two buttons. It
 * records the choice in shared preferences and, on agreement, tells the host activity. The host
 * must implement PermissionCallback; onAttach captures it and onDestroy drops it.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import account.prefs2.SharedPrefsHelper;

public class VerifyPermissionFragment extends DialogFragment {
    public static final String TAG = VerifyPermissionFragment.class.getSimpleName();
    private PermissionCallback permissionListener;

    public static VerifyPermissionFragment newInstance() {
        return new VerifyPermissionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is the only callback target, so attaching to any other context fails
        // at once rather than at the first button press.
        if (!(context instanceof PermissionCallback)) {
            throw new RuntimeException(context.toString() + " must implement PermissionListener");
        }
        permissionListener = (PermissionCallback) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        String appName = getString(R.string.app_name_space);
        /**
         * 权限提示
         */
        String permission = getString(R.string.permission_agreement_message, appName);
        SecurityAlertDialog.Builder builder = new NearSecurityAlertDialog.Builder(requireActivity())
                .setMessage(permission)
                .setChecked(true)
                .setShowStatementText(false)
                .setTitle(R.string.net_dialog_title)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.init_bg_net_dialog_cancel)
                .setOnSelectedListener((dialog, whichButton, ischeck) -> onPermissionSelected(dialog, whichButton, ischeck));
        SecurityAlertDialog securityAlertDialog = builder.create();
        assert securityAlertDialog.getMAlertDialog() != null;
        // The fragment returns the wrapper's inner dialog, so the outside-touch and key settings
        // are applied to that dialog.
        Dialog dialogs = securityAlertDialog.getMAlertDialog();
        dialogs.setCanceledOnTouchOutside(false);
        // Consuming the back key, together with blocking outside touches, leaves the buttons as
        // the only way to close the dialog.
        dialogs.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        return dialogs;
    }

    private void onPermissionSelected(DialogInterface dialog, int whichButton, boolean ischeck) {
        UCLogUtil.e(TAG, "whichButton = " + whichButton + ", ischeck = " + ischeck);
        // Positive stores agreement, dismisses, then notifies the host with "permission_protocol".
        // Negative stores refusal and closes without any callback. Any other button value is
        // ignored.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            SharedPrefsHelper.setAgreed(requireActivity(), true);
            dismiss();
            permissionListener.onPermissionAgreed("permission_protocol");
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            SharedPrefsHelper.setAgreed(requireActivity(), false);
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the destroyed fragment from holding on to the host
        // activity.
        permissionListener = null;
    }

    /**
     * Returns true for both the down and the up event of back, so neither reaches the dialog's
     * default handling; other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
