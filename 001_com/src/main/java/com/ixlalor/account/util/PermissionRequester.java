package com.ixlalor.account.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;

/**
 * The dialog shown after a permission was refused: it explains why the permission is needed and
 * offers the app's system settings page, where it can still be granted.
 */
public class PermissionRequester {

    public interface PermissionListener {
        void onGoToSettings();

        void onCancel();
    }

    public static class PermissionDialogBuilder {
        private final Activity activity;
        private int messageId;
        private PermissionListener listener;

        public PermissionDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public PermissionDialogBuilder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public PermissionDialogBuilder setListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The settings button calls onGoToSettings, cancel (or leaving the dialog) calls onCancel.
         */
        public AlertDialog create() {
            return new AlertDialog.Builder(activity)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.ac_string_permission_dialog_positive, (DialogInterface dialog, int which) -> {
                        if (listener != null) {
                            listener.onGoToSettings();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (DialogInterface dialog, int which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }
    }
}
