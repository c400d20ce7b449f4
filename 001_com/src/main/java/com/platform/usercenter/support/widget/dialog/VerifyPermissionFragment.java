/*
 * Shows a non-cancellable permission agreement dialog over a host activity, which must implement
 * PermissionListener. Agreeing stores acceptance in shared preferences, dismisses the dialog and
 * tells the host. Declining stores refusal and dismisses without notifying the host.
 */
package com.platform.usercenter.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * 显示协议dialog
 */
public class VerifyPermissionFragment extends DialogFragment {

    public static final String TAG = VerifyPermissionFragment.class.getSimpleName();

    private PermissionListener permissionListener;


    public static VerifyPermissionFragment newInstance() {
        return new VerifyPermissionFragment();
    }

    /**
     * Fails at attach time, so a host without the callback crashes when the fragment is added
     * rather than when a button is pressed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PermissionListener) {
            permissionListener = (PermissionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PermissionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is formatted with the app name. The checkbox starts checked and the
        // statement text is hidden; the checkbox state is only logged later.
        String message1 = getString(R.string.permission_agreement_message, getString(R.string.app_name_space));
        SecurityAlertDialog dialog = new NearSecurityAlertDialog.Builder(requireActivity())
                .setMessage(message1)
                .setChecked(true)
                .setShowStatementText(false)
                .setTitle(R.string.net_dialog_title)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.init_bg_net_dialog_cancel)
                .setOnSelectedListener(this::handleSelection).create();
        assert dialog.getMAlertDialog() != null;
        // The returned Dialog is the alert inside the security dialog wrapper, so the settings
        // applied below act on the window the user actually sees.
        Dialog mDialog = dialog.getMAlertDialog();
        mDialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back does not close the dialog; other
        // keys pass through.
        mDialog.setOnKeyListener(VerifyPermissionFragment::isBackKeyEvent);
        return mDialog;
    }

    /**
     * Only the positive and negative buttons are handled; any other whichButton value is logged
     * and ignored. The checkbox state never affects the stored value.
     */
    private void handleSelection(DialogInterface dialogInterface, int whichButton, boolean ischeck) {
        UCLogUtil.e(TAG, "whichButton = " + whichButton + ", ischeck = " + ischeck);
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            SharedPrefsHelper.setAgreementAccepted(requireActivity(), true);
            dismiss();
            permissionListener.onAgreed("permission_protocol");
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            SharedPrefsHelper.setAgreementAccepted(requireActivity(), false);
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity so the fragment no longer holds it after
        // destruction.
        permissionListener = null;
    }


    private static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }
}
