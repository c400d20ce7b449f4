/*
 * Builder keeps the context and the message, and buildAndShow creates the dialog, shows it and
 * returns it. Its OK button dismisses it, and the caller keeps the returned dialog to close it in
 * code.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that shows one message with a button that closes it.
 */
public final class MessageAlertDialog {

    private MessageAlertDialog() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Shows the dialog at once, so it must run on the UI thread with a context that can host a
         * dialog.
         */
        public AlertDialog buildAndShow() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
