/*
 * Abstract fragment base that injects subclasses through DiffInject before super.onAttach, with no
 * lifecycle tracking.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseDiffInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        // Only getInstance is called here, with no init step before it, so DiffInject must already
        // be set up when a subclass attaches.
        DiffInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
