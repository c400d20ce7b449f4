/*
 * Fragment-bound observer that delivers a Country to a callback, either from CountryActivity's
 * result or from an area-code lookup. onCreate registers the launcher on the fragment.
 * selectCountry(Context) then starts the picker, forwards the only-show-area-name option and the
 * navigation-bar flag, and suppresses the transition animation. Any result carrying data is passed
 * on, and exceptions while building the Country are logged rather than rethrown. The lookup path
 * skips delivery while paused.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.callback.Callback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.base.data.Country;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AcVelneVexUtils;

public class SelectCountryObserver implements DefaultLifecycleObserver {

    private static final String TAG = "SelectCountryObserver";
    private final Fragment mTargetFragment;

    private ActivityResultLauncher<Intent> mLauncher;
    private final Callback<Country> mCallback;
    private boolean mIsResume = true;
    /**
     * Set only by the three-argument constructor; false otherwise, so the picker shows its default
     * content.
     */
    private boolean mIsOnlyShowAreaName = false;

    public SelectCountryObserver(@NonNull Fragment targetFragment, @NonNull Callback<Country> callback) {
        this.mTargetFragment = targetFragment;
        this.mCallback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    UCLogUtil.i(TAG, "onActivityResult");
                    // Any result with an Intent is passed on, even without a name; missing extras
                    // reach the Country constructor as null.
                    if (result != null && result.getData() != null) {
                        try {
                            Intent data = result.getData();
                            Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                    data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                                    data.getStringExtra(CountryActivity.COUNTRY_CODE));
                            UCLogUtil.w(TAG, "country = " + result.toString());
                            mCallback.callback(country);
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mIsResume = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mIsResume = true;
    }

    public void selectCountry(Context context) {
        UCLogUtil.i(TAG, "selectCountry");
        Intent intentSelectCountry = new Intent(context, CountryActivity.class);
        intentSelectCountry.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", mIsOnlyShowAreaName);
        intentSelectCountry.putExtra("KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR",AcVelneVexUtils.needHideNavigationBar(context));
        // mLauncher is null until onCreate has run, so this call must follow it.
        mLauncher.launch(intentSelectCountry);
        if (mTargetFragment != null && mTargetFragment.requireActivity() != null) {
            // Passing 0, 0 right after launching removes the transition animation for opening
            // CountryActivity.
            mTargetFragment.requireActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * The only constructor that sets mIsOnlyShowAreaName, which selectCountry(Context) forwards as
     * "KEY_EXTRA_ONLY_SHOW_AREA_NAME".
     */
    public SelectCountryObserver(@NonNull Fragment targetFragment, boolean isOnlyAreaName, @NonNull Callback<Country> callback) {
        this.mIsOnlyShowAreaName = isOnlyAreaName;
        this.mTargetFragment = targetFragment;
        this.mCallback = callback;
    }

    public void selectCountry(boolean hasCountryCode, String countryCode) {
        // Without a country code the lookup uses "CN"; otherwise it uses the given code.
        String nationCode = hasCountryCode ? countryCode : "CN";
        AcGetCountryCallingCodeDelegate.getCountryByArea(nationCode, country -> {
            // A paused owner gets no callback at all. A null lookup result while resumed falls
            // back to DEFAULT_COUNTRY.
            if (mIsResume) {
                if (country == null) {
                    country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                }
                Country countryData = new Country(country.name, country.language, country.mobilePrefix);
                mCallback.callback(countryData);
            }
        }, null);
    }
}
