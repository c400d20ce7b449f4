/*
 * Abstract base fragment for the login-security screens. It runs component injection on itself in
 * onAttach, before the superclass attach, so every later lifecycle step of a subclass comes after
 * injection.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.component.ComponentBuilderProvider;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseLoginSecurityInjectFragment extends BaseFragment {
    @Override
    public void onAttach(@NonNull Context context) {
        ComponentBuilderProvider.getInstance().inject(this);//必须在onAttach之前
        super.onAttach(context);
    }
}
