/*
 * Abstract preference-fragment base for the login-security screens. It runs component injection on
 * itself in onAttach, before the superclass attach, so later lifecycle steps of subclasses run
 * after injection.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.component.ComponentBuilderProvider;
import com.platform.usercenter.support.ui.BasePreferenceFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseLoginSecurityInjectPreferenceFragment extends BasePreferenceFragment {
    @Override
    public void onAttach(@NonNull Context context) {
        ComponentBuilderProvider.getInstance().inject(this);//必须在onAttach之前
        super.onAttach(context);
    }
}
