/*
 * Shows a password prompt dialog for the account named in the launching intent and reports a
 * boolean outcome to the AccountAuthenticatorResponse passed as "callback". onCreate reads the
 * extras, gets the shared AccountApiClient, loads the visibility icons and wires a LoadingDialog
 * into a LoadingController, and only then builds the dialog. Button, key and text events go to
 * small listener classes that each receive this activity. Error callbacks are posted through the
 * LoadingController rather than touching views directly. finishWithResult is the exit path: it
 * sends KEY_BOOLEAN_RESULT when a response object exists and then finishes.
 */
package com.ixlalor.account;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.loading.LoadingController;
import com.ixlalor.common.OPThemeOverlay;

public class AccountConfirmCredentials extends AppCompatActivity implements ResultListener,
        IconEditText.OnIconClickListener {

    private AccountAuthenticatorResponse authenticatorResponse;

    TextView errorHint;

    IconEditText passwordInput;
    AccountApiClient accountHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPThemeOverlay.getInstance().applyThemeOverlays(this);
        Intent intent = getIntent();
        // The response is assigned before the "result" lookup, so it survives if that lookup
        // fails; a missing "result" extra makes r null, and the exception is swallowed, leaving
        // accountName null.
        try {
            authenticatorResponse = intent.getParcelableExtra("callback");
            Intent r = intent.getParcelableExtra("result");
            accountName = r.getStringExtra("authAccount");
        } catch (Exception ignored) {
        }

        accountHelper = AccountApiClient.getInstance(this.getApplicationContext());

        // Both icons are loaded once here so that onIconClick only swaps references.
        showPasswordIcon = getResources().getDrawable(R.drawable.ic_visibility_on, null);
        hidePasswordIcon = getResources().getDrawable(R.drawable.ic_visibility_off, null);

        progressDialog = new LoadingDialog(this);
        uiDispatcher = new LoadingController(progressDialog);
        showPasswordDialog();
    }

    String accountName;

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    LoadingDialog progressDialog;
    /**
     * handleError forwards only the code to ErrorTask, while onError forwards only the message to
     * ErrorDispatchTask; each path drops the other value.
     */
    @Override
    public void handleError(int code, String message) {
        uiDispatcher.post(new ErrorTask(this, code));
    }

    @Override
    public void onError(int code, String message) {
        uiDispatcher.post(new ErrorDispatchTask(this, message));
    }

    LoadingController uiDispatcher;

    private androidx.appcompat.app.AlertDialog dialog;
    private Drawable showPasswordIcon;
    private Drawable hidePasswordIcon;

    /**
     * Starts false to match the PasswordTransformationMethod that showPasswordDialog installs, so
     * the first icon click reveals the text.
     */
    private boolean passwordVisible = false;;

    @Override
    public void onIconClick(View view) {
        // Masked text is revealed with HideReturnsTransformationMethod and shown with
        // showPasswordIcon; revealed text is masked again with hidePasswordIcon; the flag flips
        // last.
        if (passwordVisible) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordInput.setIconDrawable(hidePasswordIcon);
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.setIconDrawable(showPasswordIcon);
        }
        passwordVisible = !passwordVisible;
    }

    private void showPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View layoutView = inflater.inflate(R.layout.account_authorize_layout, null);

        final TextView titleView = layoutView.findViewById(R.id.account_authorize_title);
        titleView.setVisibility(View.GONE);
        final TextView nameView = layoutView.findViewById(R.id.account_authorize_name);
        nameView.setText(accountName);
        errorHint = layoutView.findViewById(R.id.account_authorize_error_hint);
        passwordInput = layoutView.findViewById(R.id.account_authorize_password);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnIconClickListener(this);
        final androidx.appcompat.app.AlertDialog.Builder builder = new COUIAlertDialogBuilder(this)
                .setBottomShow(true);
        builder.setTitle(this.getString(R.string.account_input_password));
        builder.setView(layoutView);
        builder.setPositiveButton(getString(android.R.string.ok),
                new PositiveButtonListener(this));
        builder.setNegativeButton(getString(android.R.string.cancel),
                new NegativeButtonListener(this));
        dialog = builder.create();
        // Outside touches cannot close the prompt, so it closes only through the buttons or the
        // key listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        InputUtils.showKeyboard(passwordInput);
        // getButton returns a button only once the dialog has been shown, so these listeners are
        // set after show(); setting them on the Button replaces the dialog's own click handling,
        // which otherwise dismisses the dialog automatically.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ConfirmClickListener(this));
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                new CancelClickListener(this));
        dialog.setOnKeyListener(new DialogKeyListener(this));
    }

    /**
     * With no response object this only finishes, and no result reaches the caller.
     */
    final void finishWithResult(boolean success) {
        if (authenticatorResponse != null) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, success);
            authenticatorResponse.onResult(result);
        }
        finish();
    }
}
