/*
 * A base fragment that injects user-info dependencies before super.onAttach, so injected fields
 * already exist when the superclass's attach logic runs.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

/**
 * 用户信息注入基类Fragment
 */

@IgnoreTrace
public abstract class BaseUserInfoInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        UserInfoInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
