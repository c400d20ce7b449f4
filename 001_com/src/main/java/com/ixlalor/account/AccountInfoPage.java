package com.ixlalor.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;

/**
 * The signed-in account's page: its name in the system account store. Closes when no account is
 * signed in.
 */
public class AccountInfoPage extends BaseActivity {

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
        ((TextView) findViewById(R.id.account_info_name)).setText(accounts[0].name);
    }
}
