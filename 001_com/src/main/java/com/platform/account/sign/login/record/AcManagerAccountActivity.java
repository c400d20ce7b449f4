/*
 * Opens a screen titled with the login-records management string and shows
 * AcBiometricSelectAccountFragment as its content, set once in onCreate after the base setup.
 */
package com.platform.account.sign.login.record;

import android.os.Bundle;

import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import account.ui.AcBiometricSelectAccountFragment;

public class AcManagerAccountActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_history_manager_login_records);
        setFragment(AcBiometricSelectAccountFragment.class.getName());
    }
}
