/*
 * Closes an activity when the close_activity event channel emits.
 */
package com.platform.usercenter.observer;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.platform.usercenter.liveeventbus.LiveEventBus;

public class HalfLoginFinishObserver implements DefaultLifecycleObserver {

    private ComponentActivity mActivity;

    public HalfLoginFinishObserver(ComponentActivity componentActivity) {
        mActivity = componentActivity;
        mActivity.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Subscribes with the activity as lifecycle owner, so the subscription ends with it; any
        // posted value, true or false, finishes the activity.
        LiveEventBus.get("close_activity", Boolean.class).observe(mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mActivity.finish();
            }
        });
    }

}
