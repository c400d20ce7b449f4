/*
 * Shows the account tab's name and button. The layout is inflated and the button wired once. Each
 * resume reads the accounts of the app's type from AccountManager and shows either the first
 * account's name with an info label, or a signed-out text with a sign-in label. A click picks the
 * info page or the login entrance by AccountUtils.isLoggedIn, not by the label shown.
 */
package com.ixlalor.account.vip;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.AccountInfoPage;
import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountUtils;

/**
 * The launcher's account tab: the signed-in account's name with a way to its info page, or the
 * way to sign in.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {
    private TextView nameView;
    private Button actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_account, container, false);
        nameView = view.findViewById(R.id.account_fragment_name);
        actionButton = view.findViewById(R.id.account_fragment_action);
        actionButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is read on every resume, so the tab shows account changes made while it was hidden.
        // Only the first account found is displayed.
        Account[] accounts = AccountManager.get(requireContext()).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            nameView.setText(accounts[0].name);
            actionButton.setText(R.string.account_fragment_info);
        } else {
            nameView.setText(R.string.account_fragment_signed_out);
            actionButton.setText(R.string.account_fragment_login);
        }
    }

    @Override
    public void onClick(View view) {
        if (AccountUtils.isLoggedIn(requireContext())) {
            startActivity(new Intent(requireContext(), AccountInfoPage.class));
        } else {
            startActivity(new Intent(requireContext(), AccountLoginEntrance.class));
        }
    }
}
