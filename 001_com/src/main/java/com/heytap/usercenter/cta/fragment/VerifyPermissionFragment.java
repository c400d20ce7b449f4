/*
 * Shows a permission-consent dialog that names the host app and sends the user's choice to the
 * parent fragment manager as a fragment result. onCreateDialog builds the dialog and routes both
 * buttons to dealResult. dealResult puts the boolean under VERIFY_PERMISSION_NET_RESULT_KEY, posts
 * it under VERIFY_PERMISSION_REQUEST_KEY and dismisses the dialog. Whoever shows the dialog must
 * listen for that request key on the parent fragment manager to get the answer.
 */
package com.heytap.usercenter.cta.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder;
import com.heytap.usercenter.cta.common.R;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;

/**
 * 权限申请弹框
 */
public class VerifyPermissionFragment extends DialogFragment {
    public static final String VERIFY_PERMISSION_NET_RESULT_KEY = "verify_permission_net_result_key";
    public static final String VERIFY_PERMISSION_REQUEST_KEY = "verify_permission_request_key";
    public static final String TAG = VerifyPermissionFragment.class.getSimpleName();

    public static VerifyPermissionFragment newInstance() {
        return new VerifyPermissionFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If the label lookup fails, UcCtaUtils.getAppName returns null, and that null is passed
        // as the format argument instead of an exception being thrown here.
        String format = getString(R.string.permission_agreement_message, UcCtaUtils.getAppName());
        Dialog dialog = new COUISecurityAlertDialogBuilder(requireActivity())
                .setChecked(true)
                .setShowStatementText(false)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.ac_color_runtime_warning_dialog_cancel)
                .setOnSelectedListener((which, isChecked) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Boolean more = true;
                        // Only the positive button writes a true flag under
                        // "cta_startup_tip_nomore" in shared storage, and it does so before the
                        // result is posted.
                        BsSpHelper.setSpValue(BaseApp.mContext, "cta_startup_tip_nomore", more);
                        dealResult(true);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        dealResult(false);
                    }
                }).setMessage(format)
                .setTitle(R.string.uc_ui_authority_dialog_title)
                .create();
        // Outside taps are ignored, and the key listener below ignores the back key, so the only
        // ways to close the dialog from the UI are the two buttons, and each one posts a result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            // Returning true consumes the back key; every other key gets default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });


        return dialog;
    }

    /**
     * Both buttons use this method: allow passes true and cancel passes false.
     */
    private void dealResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(VERIFY_PERMISSION_NET_RESULT_KEY, result);
        getParentFragmentManager().setFragmentResult(VERIFY_PERMISSION_REQUEST_KEY, bundle);
        dismiss();
    }
}
