/*
 * Sign-in screen that hosts OtherRegisterMethodsFragment; it returns null rather than an empty
 * list for its broadcast handlers, and an empty scene name.
 */
package com.platform.account.sign.register.activity;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import java.util.List;

import app.base.ui.OtherRegisterMethodsFragment;
import support.BroadcastHandler;

public class AccountRegisterMainActivity extends AccountSignInBaseActivity {

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return OtherRegisterMethodsFragment.class;
    }

    @Override
    public List<BroadcastHandler> createHandlers() {
        return null;
    }

    @Override
    public String getSceneName() {
        return "";
    }
}
