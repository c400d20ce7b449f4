/*
 * A preference fragment base that injects its dependencies through the account UI injector after
 * the superclass attach, so subclasses can use injected fields from onAttach onward.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.support.ui.BasePreferenceFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseInjectPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AccountUiInject.getInstance().inject(this);
    }
}
