/*
 * Shows a one-button authorization notice as a DialogFragment. The title, message and button text
 * travel in the fragment arguments. The click listener does not travel with them: newInstance
 * stores it in a static field that onCreateDialog reads, so the listener from the latest
 * newInstance call serves whichever instance builds its dialog. Pressing Back is reported to the
 * parent fragment manager as a fragment result, and the positive button is restyled once the
 * dialog is on screen.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.version.OsVersionUtil;
import com.platform.usercenter.ui.R;

public class CenterAuthorityDialog extends DialogFragment {
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    /**
     * Static, so every instance shares it. Each newInstance call overwrites it, and onCreateDialog
     * attaches whatever is current to the positive button.
     */
    private static DialogInterface.OnClickListener mOnClickListener;
    /**
     * Result key that listeners on the parent fragment manager register for to learn that the
     * dialog was closed with Back. The result bundle is always empty.
     */
    public static final String CENTER_AUTHORITY_DIALOG_BACK = "center_authority_dialog_back";
    public static final String TAG = "CenterAuthorityDialog";

    /**
     * 创建CenterAuthorityDialog
     *
     * @param msg msg
     * @param listener listener
     * @return CenterAuthorityDialog
     */
    public static CenterAuthorityDialog newInstance(String msg, DialogInterface.OnClickListener listener) {
        // Passes an empty title and empty button text. The empty button text makes onCreateDialog
        // fall back to the default confirm string.
        return newInstance("", msg, "", listener);
    }

    /**
     * 创建CenterAuthorityDialog
     *
     * @param title title
     * @param msg msg
     * @param button button
     * @param listener listener
     * @return CenterAuthorityDialog
     */
    public static CenterAuthorityDialog newInstance(String title, String msg, String button,
                                                    DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
        CenterAuthorityDialog centerAuthorityDialog = new CenterAuthorityDialog();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString(AUTHORITY_TITLE, title);
        dialogBundle.putString(AUTHORITY_CONTENT, msg);
        dialogBundle.putString(AUTHORITY_BUTTON, button);
        centerAuthorityDialog.setArguments(dialogBundle);
        return centerAuthorityDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String buttonText = bundle.getString(AUTHORITY_BUTTON);
        // A null or empty button text falls back to the uc_ui_authority_dialog_confirm_button_text
        // resource, so callers only pass text when they want a different label.
        AlertDialog alertDialog = new COUIAlertDialogBuilder(requireContext())
                .setTitle(bundle.getString(AUTHORITY_TITLE))
                .setMessage(bundle.getString(AUTHORITY_CONTENT))
                .setPositiveButton(TextUtils.isEmpty(buttonText)
                        ? getString(R.string.uc_ui_authority_dialog_confirm_button_text) : buttonText,
                        mOnClickListener)
                .create();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up half of Back is handled, so the result is sent once per press.
                // Returning true consumes the event, so the dialog's own Back handling does not
                // also run for it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getParentFragmentManager().setFragmentResult(CENTER_AUTHORITY_DIALOG_BACK, Bundle.EMPTY);
                    alertDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The dialog is shown here, inside onCreateDialog, because its content views, including
        // the positive button, are installed when it is first shown. Looking the button up earlier
        // would give null and skip the styling.
        alertDialog.show();
        Button button = alertDialog.findViewById(android.R.id.button1);
        if (button != null) {
            // Opaque ARGB colour for the positive button text. Below OS version 12 the label is
            // then drawn fake-bold through its paint; from 12 on a medium sans-serif typeface is
            // set instead.
            int colorInt = 0xff39bf56;
            button.setTextColor(colorInt);
            if (OsVersionUtil.getOsVersion() < 12) {
                button.getPaint().setFakeBoldText(true);
            } else {
                Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                button.setTypeface(typeface);
            }
        }
        return alertDialog;
    }
}
