/*
 * Sign-in screen that fills in AccountSignInBaseActivity with OtherLoginMethodsFragment as its
 * content, "LG" as its scene name, and no broadcast handlers.
 */
package com.platform.account.sign.login.activity;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import java.util.List;

import app.base.ui.OtherLoginMethodsFragment;
import support.BroadcastHandler;

public class AccountLoginMainActivity extends AccountSignInBaseActivity {

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return OtherLoginMethodsFragment.class;
    }

    @Override
    public String getSceneName() {
        return "LG";
    }

    @Override
    public List<BroadcastHandler> createHandlers() {
        // Returns null, not an empty list, to mean that no handlers are created here.
        return null;
    }
}
