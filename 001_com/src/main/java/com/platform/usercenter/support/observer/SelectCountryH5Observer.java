/*
 * Lifecycle observer for a country selection screen. When its owner is created, it registers an
 * activity-result launcher on the fragment if one was given, otherwise on the activity. It keeps
 * isResumed in step with pause and resume. onCountryLoaded copies a country bean's name, language
 * and mobilePrefix into the base Country type and hands it to the ResultCallback.
 */
package com.platform.usercenter.support.observer;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.account.ui2.ListenerAdapter;
import com.jalrovik.callback.ResultCallback;
import ui.click.MultiCallbackHandler;

import androidx.activity.result.contract.ActivityResultContracts;

import com.platform.account.base.data.Country;

public class SelectCountryH5Observer implements DefaultLifecycleObserver {
    public FragmentActivity activity = null;
    public Fragment fragment = null;
    /**
     * Starts true before any lifecycle event, then follows onPause and onResume.
     */
    public boolean isResumed = true;
    public final ResultCallback<Country> callback;
    /**
     * Null until onCreate runs.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    public SelectCountryH5Observer(FragmentActivity activity,
                                   ResultCallback<Country> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * With a non-null fragment, onCreate registers the launcher on the fragment rather than the
     * activity.
     */
    public SelectCountryH5Observer(FragmentActivity activity, Fragment fragment,
                                   ResultCallback<Country> callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
    }

    /** The country found for the area asked for (else the device's region) goes to the callback. */
    public void onCountryLoaded(com.platform.account.country.bean.Country country) {
        callback.onResult(new Country(country.name, country.language, country.mobilePrefix));
    }

    /**
     * registerForActivityResult throws if the owner it registers on is already STARTED, so this
     * observer must be added to the lifecycle before that point.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {

        if (fragment != null) {
            // The fragment path and the activity path use different result handler objects, each
            // built around this observer.
            resultLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (androidx.activity.result.ActivityResultCallback) new ListenerAdapter(this, 8));
        } else {
            resultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallbackHandler(this, 11));
        }
    }


    @Override
    public void onPause(LifecycleOwner owner) {
        isResumed = false;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        isResumed = true;
    }
}
