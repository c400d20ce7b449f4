/*
 * A preference fragment base that injects user-info dependencies before super.onAttach, so
 * injected fields are set before the superclass's attach logic runs.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.support.ui.BasePreferenceFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseUserInfoInjectPreferenceFragment extends  BasePreferenceFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        UserInfoInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
