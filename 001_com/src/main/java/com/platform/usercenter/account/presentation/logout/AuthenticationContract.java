package com.platform.usercenter.account.presentation.logout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.R;

/**
 * The sign-out dialog of LogoutDialogActivity: it names the account and, when the sign-out needs
 * the account's password (hasBindPwd), asks for it, with a link to the forgotten-password flow.
 * Confirm and cancel go to the presenter. A confirm leaves the dialog up (the screen hides it with
 * hideInputPanel once the request starts); loadUsername shows it again for another attempt.
 */
public class AuthenticationContract {

    public interface AuthenticationPresenter {
        void onConfirm();

        void onCancel();
    }

    private final Activity mActivity;
    private final AuthenticationPresenter mPresenter;
    private final boolean mHasBindPwd;
    private final TextView mMessageView;
    private final EditText mPasswordEdit;
    private final TextView mForgetView;
    private final AlertDialog mDialog;

    public AuthenticationContract(Activity activity, AuthenticationPresenter presenter, boolean hasBindPwd) {
        this.mActivity = activity;
        this.mPresenter = presenter;
        this.mHasBindPwd = hasBindPwd;
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        mMessageView = new TextView(activity);
        content.addView(mMessageView);
        mPasswordEdit = new EditText(activity);
        mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordEdit.setHint(R.string.account_input_password);
        mForgetView = new TextView(activity);
        mForgetView.setText(R.string.account_login_forget_password);
        mForgetView.setPadding(0, padding / 2, 0, 0);
        if (hasBindPwd) {
            content.addView(mPasswordEdit);
            content.addView(mForgetView);
        }
        mDialog = new COUIAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_logout_title)
                .setView(content)
                .setPositiveButton(R.string.ac_string_exit_confirm, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissKeyboard();
                        mPresenter.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPresenter.onCancel();
                    }
                })
                .create();
    }

    /** The forgotten-password link under the password field. */
    public void setFgtPswClickLsn(View.OnClickListener listener) {
        mForgetView.setOnClickListener(listener);
    }

    /** Shows the dialog for the account username, with an empty password field. */
    public void loadUsername(String username) {
        mMessageView.setText(mActivity.getString(R.string.ac_diff_dialog_logout_message, username));
        mPasswordEdit.setText("");
        mPasswordEdit.setError(null);
        if (mActivity.isFinishing() || mDialog.isShowing()) {
            return;
        }
        mDialog.show();
        // Set after show so that a confirm with a bad input keeps the dialog up.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onConfirm();
            }
        });
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordEdit.getWindowToken(), 0);
    }

    /** Without a password to give the input is always complete; with one, it must not be empty. */
    public boolean checkInput() {
        if (mHasBindPwd && TextUtils.isEmpty(mPasswordEdit.getText())) {
            mPasswordEdit.setError(mActivity.getString(R.string.quick_register_set_psw_empty));
            return false;
        }
        return true;
    }

    /** The password typed in, or "" when the sign-out asks for none. */
    public String getToken() {
        return mHasBindPwd ? mPasswordEdit.getText().toString() : "";
    }

    /** Hides the keyboard and the dialog; the presenter is not told (no cancel). */
    public void hideInputPanel() {
        dismissKeyboard();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
