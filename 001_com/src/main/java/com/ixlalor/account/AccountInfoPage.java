package com.ixlalor.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.user.CropImageUIActivity;
import com.ixlalor.account.user.UserPicUtils;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;

/**
 * The signed-in account's page: its name in the system account store, and a row for each of its
 * older pages: the photo (the gallery's pick, then CropImageUIActivity, whose picture shows here),
 * the user name (AccountUserNameSetting, whose new name shows here) and the password
 * (AccountVerifyPassword), each of these two after the current password is checked, and the phone
 * and email binding (AccountAuthPage with the address the code goes to and the action type that
 * AccountPhoneVerify, AccountBindingPage and AccountBindingEmail go on with: 1 change the phone, 0
 * bind one, 3 change the email, 2 bind one). Closes when no account is signed in.
 */
public class AccountInfoPage extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK_PHOTO = 1003;
    private static final int REQUEST_CROP_PHOTO = 1005;
    private static final int REQUEST_USER_NAME = 1;

    private Account account;

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_info_page;
    }

    @Override
    public void initView() {
        DialogUtils.setActionBarTitle(this, R.string.account_info_title);
        Account[] accounts = AccountManager.get(this).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        if (accounts.length == 0) {
            finish();
            return;
        }
        account = accounts[0];
        ((TextView) findViewById(R.id.account_info_name)).setText(account.name);
        for (int id : new int[]{R.id.account_info_photo, R.id.account_info_user_name, R.id.account_info_password,
                R.id.account_info_phone, R.id.account_info_email}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (account == null) {
            return;
        }
        // the bindings, as the binding pages store them on the account
        AccountManager am = AccountManager.get(this);
        String mobile = am.getUserData(account, "mobile");
        String email = am.getUserData(account, "email");
        ((TextView) findViewById(R.id.account_info_phone)).setText(mobile == null
                ? getString(R.string.account_binding_phone) : getString(R.string.account_change_phone) + " (" + mobile + ")");
        ((TextView) findViewById(R.id.account_info_email)).setText(email == null
                ? getString(R.string.account_binding_email) : getString(R.string.account_change_email) + " (" + email + ")");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        AccountManager am = AccountManager.get(this);
        String mobile = am.getUserData(account, "mobile");
        String email = am.getUserData(account, "email");
        if (id == R.id.account_info_photo) {
            new UserPicUtils().switchToPicApp(this);
        } else if (id == R.id.account_info_user_name) {
            askPassword(AccountUserNameSetting.class, REQUEST_USER_NAME);
        } else if (id == R.id.account_info_password) {
            askPassword(AccountVerifyPassword.class, -1);
        } else if (id == R.id.account_info_phone) {
            startAuth(mobile != null ? mobile : email, mobile != null ? 1 : 0);
        } else if (id == R.id.account_info_email) {
            startAuth(email != null ? email : mobile, email != null ? 3 : 2);
        }
    }

    private void startAuth(String address, int actionType) {
        startActivity(new Intent(this, AccountAuthPage.class).putExtra("account", address).putExtra("action_type", actionType));
    }

    /**
     * Asks for the current password and checks it with the server; the page next opens with it.
     */
    private void askPassword(final Class<?> next, final int requestCode) {
        // the password prompt's layout, as AccountConfirmCredentials shows it
        View prompt = getLayoutInflater().inflate(R.layout.account_authorize_layout, null);
        prompt.findViewById(R.id.account_authorize_title).setVisibility(View.GONE);
        ((TextView) prompt.findViewById(R.id.account_authorize_name)).setText(account.name);
        final EditText input = prompt.findViewById(R.id.account_authorize_password);
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_input_password)
                .setView(prompt)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final String password = input.getText().toString();
                    AccountApiClient.getInstance(getApplicationContext()).verifyPassword(account.name, password, new ResultListener() {
                        @Override
                        public void onError(int code, String message) {
                            Toast.makeText(AccountInfoPage.this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void handleError(int code, String message) {
                            if (code != 0) {
                                Toast.makeText(AccountInfoPage.this, R.string.account_password_wrong, Toast.LENGTH_SHORT).show();
                            } else if (!isFinishing()) {
                                startActivityForResult(new Intent(AccountInfoPage.this, next).putExtra("password", password), requestCode);
                            }
                        }
                    });
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            CropImageUIActivity.launchFrom(this, data.getData());
        } else if (requestCode == REQUEST_CROP_PHOTO && resultCode == RESULT_OK && data != null) {
            ((ImageView) findViewById(R.id.account_info_photo)).setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("imagePath")));
        } else if (requestCode == REQUEST_USER_NAME && resultCode == 1 && data != null) {
            ((TextView) findViewById(R.id.account_info_name)).setText(data.getStringExtra("username"));
        }
    }
}
