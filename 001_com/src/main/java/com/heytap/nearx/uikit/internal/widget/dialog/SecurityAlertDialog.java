/*
 * Builds an AppCompat alert dialog whose body is a padded vertical layout holding a message and,
 * unless turned off, a check box. Both buttons share one click listener, which passes the button's
 * which value and the box's state at click time to the OnSelectedListener. The wrapper only
 * exposes show, dismiss and the underlying dialog, so every setting goes through the Builder
 * before create.
 */
package com.heytap.nearx.uikit.internal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog with a message, an optional statement check box and two buttons; the listener
 * gets the button and whether the box was checked.
 */
public class SecurityAlertDialog {

    /**
     * whichButton is DialogInterface's BUTTON_POSITIVE or BUTTON_NEGATIVE, which lets one callback
     * tell the two buttons apart.
     */
    public interface OnSelectedListener {
        void onSelected(DialogInterface dialog, int whichButton, boolean isChecked);
    }

    private final AlertDialog mAlertDialog;

    /**
     * Protected, so instances come from Builder.create, a subclass or the same package.
     */
    protected SecurityAlertDialog(AlertDialog alertDialog) {
        mAlertDialog = alertDialog;
    }

    /**
     * Typed as Dialog, so callers can attach listeners or change the window without using the
     * AppCompat type.
     */
    public Dialog getMAlertDialog() {
        return mAlertDialog;
    }

    public void show() {
        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositive;
        private CharSequence mNegative;
        private boolean mChecked;
        /**
         * The box is shown by default. When hidden it is still created with mChecked, so the
         * listener then always gets that initial value.
         */
        private boolean mShowStatementText = true;
        private OnSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The resource is resolved with the builder's context when this is called, not at create.
         */
        public Builder setTitle(int resId) {
            mTitle = mContext.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int resId) {
            mMessage = mContext.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setChecked(boolean checked) {
            mChecked = checked;
            return this;
        }

        public Builder setShowStatementText(boolean show) {
            mShowStatementText = show;
            return this;
        }

        /**
         * Button labels are taken from resource ids only; with none set, the label stays null.
         */
        public Builder setPositiveString(int resId) {
            mPositive = mContext.getString(resId);
            return this;
        }

        public Builder setNegativeString(int resId) {
            mNegative = mContext.getString(resId);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public SecurityAlertDialog create() {
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            // Converts 24 dp to pixels: at density 2.0 the side padding is 48 px, the top 24 px
            // and the bottom 0.
            int pad = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad / 2, pad, 0);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            content.addView(message);
            final CheckBox checkBox = new CheckBox(mContext);
            checkBox.setChecked(mChecked);
            if (mShowStatementText) {
                content.addView(checkBox);
            }
            // Reads the box when a button is clicked, so any toggle made after create is seen. The
            // dialog then closes, as AlertDialog buttons do.
            DialogInterface.OnClickListener click = (dialog, which) -> {
                if (mListener != null) {
                    mListener.onSelected(dialog, which, checkBox.isChecked());
                }
            };
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setView(content)
                    .setPositiveButton(mPositive, click)
                    .setNegativeButton(mNegative, click)
                    .create();
            // Each create builds a new dialog and new views, so one builder can make several
            // dialogs with the same settings and listener.
            return new SecurityAlertDialog(alertDialog);
        }
    }
}
