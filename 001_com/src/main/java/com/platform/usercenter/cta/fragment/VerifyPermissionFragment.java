/*
 * Asks for network permission in an alert dialog and reports the answer as a fragment result.
 * Allowing grants the permission through CtaAgreement before reporting true. Cancelling reports
 * false. BaseCtaContent shows this fragment in a child manager and listens with the same request
 * key and bundle key, so those strings must stay identical in both classes.
 */
package com.platform.usercenter.cta.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.cta.R;

import f9.CtaAgreement;
import f9.CtaAppInfo;

public class VerifyPermissionFragment extends DialogFragment {
    /**
     * Used both to show this dialog and to find an instance that is already added.
     */
    public static final String TAG = VerifyPermissionFragment.class.getSimpleName();

    private void sendResultAndDismiss(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("verify_permission_net_result_key", result);
        // The parent manager is the one the dialog was shown in, which is where the listener
        // waits.
        getParentFragmentManager().setFragmentResult("verify_permission_request_key", bundle);
        dismiss();
    }

    /**
     * The checkbox state is ignored. Any button other than positive or negative leaves the dialog
     * open with no result.
     */
    private void onPermissionChoice(DialogInterface dialog, int which, boolean isChecked) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CtaAgreement.grantNetPermission();
            sendResultAndDismiss(true);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            sendResultAndDismiss(false);
        }
    }

    public static VerifyPermissionFragment newInstance() {
        return new VerifyPermissionFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The app name is formatted into the permission message.
        String string = getString(R.string.permission_agreement_message, CtaAppInfo.getAppName());
        Dialog mAlertDialog = new NearSecurityAlertDialog.Builder(requireActivity())
                .setMessage(string)
                .setChecked(true)
                .setShowStatementText(false)
                .setTitle(R.string.net_dialog_title)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.init_bg_net_dialog_cancel)
                .setOnSelectedListener((dialog, which, isChecked) -> onPermissionChoice(dialog, which, isChecked))
                .create().getMAlertDialog();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // With touching outside disabled and back consumed, the two buttons are the way to close
        // the dialog.
        mAlertDialog.setOnKeyListener(VerifyPermissionFragment::isBackKey);
        return mAlertDialog;
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
