/*
 * Ties home-key listening to a fragment's lifecycle: it registers in onResume and unregisters in
 * onPause using the fragment's context, so listening is active only while the fragment is resumed.
 */
package com.platform.account.sign.refresh.observer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;


import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;

public class HomeDispatchObserver implements DefaultLifecycleObserver {

    public final Fragment fragment;
    public boolean enabled = false;
    public AcHomeKeyDispacherHelper homeKeyHelper;

    public HomeDispatchObserver(Fragment fragment, boolean enabled) {
        this.fragment = fragment;
        // The helper is built with an empty callback, so a detected home press triggers no action
        // here.
        homeKeyHelper = new AcHomeKeyDispacherHelper(() -> {
        });
        this.enabled = enabled;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        homeKeyHelper.unRegisterHomeKeyPress(fragment.requireContext());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        homeKeyHelper.registerHomeKeyPress(fragment.requireContext());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // onPause always comes before onDestroy, so the helper has already been unregistered when
        // it is released here.
        homeKeyHelper = null;
    }

}
