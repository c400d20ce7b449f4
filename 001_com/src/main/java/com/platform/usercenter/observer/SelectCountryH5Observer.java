/*
 * Lifecycle observer that delivers a chosen Country to a caller's callback in one of two ways. The
 * first launches CountryActivity for a result; the second looks up a country by area code through
 * AcGetCountryCallingCodeDelegate. onCreate registers the result launcher on the fragment when one
 * was given, otherwise on the activity, so it must run before selectCountry(Context). A picker
 * result becomes a Country only when the returned Intent carries a country name. The area-code
 * lookup result is dropped while the owner is paused.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.callback.Callback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.base.data.Country;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AcVelneVexUtils;

public class SelectCountryH5Observer implements DefaultLifecycleObserver {

    private static final String TAG = "SelectCountryObserver";
    private final Callback<Country> mCallback;
    private ActivityResultLauncher<Intent> mLauncher;
    private FragmentActivity mActivity = null;
    private Fragment mFragment = null;
    private boolean mIsResume = true;

    /**
     * Leaves mFragment null, so onCreate registers the launcher on the activity.
     */
    public SelectCountryH5Observer(FragmentActivity activity, @NonNull Callback<Country> callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public SelectCountryH5Observer(FragmentActivity activity, Fragment fragment, @NonNull Callback<Country> callback) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mCallback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registering on the fragment ties result delivery to the fragment's lifecycle rather than
        // the activity's.
        if(mFragment != null){
            mLauncher = mFragment.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        Intent data = result.getData();
                        // A cancelled picker, or a result without a country name, produces no
                        // callback.
                        if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                            Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                    data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                                    data.getStringExtra(CountryActivity.COUNTRY_CODE));
                            UCLogUtil.w(TAG, "country = " + country.toString());
                            mCallback.callback(country);
                        }
                    });
        }else {
            mLauncher = mActivity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        Intent data = result.getData();
                        if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                            Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                    data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                                    data.getStringExtra(CountryActivity.COUNTRY_CODE));
                            UCLogUtil.w(TAG, "country = " + country.toString());
                            mCallback.callback(country);
                        }
                    });
        }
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
        Intent intentSelectCountry = new Intent(context, CountryActivity.class);
        intentSelectCountry.putExtra("KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR",AcVelneVexUtils.needHideNavigationBar(context));
        // mLauncher is null until onCreate has run, so this overload must follow it.
        mLauncher.launch(intentSelectCountry);
    }

    public void selectCountry(boolean hasCountryCode, String countryCode) {
        // Without a country code the lookup uses "CN": selectCountry(false, "US") looks up "CN",
        // while selectCountry(true, "US") looks up "US".
        String nationCode = hasCountryCode ? countryCode : "CN";
        AcGetCountryCallingCodeDelegate.getCountryByArea(nationCode, country -> {
            // While paused the lookup result is discarded and the callback is not called. When
            // resumed, a null lookup result falls back to DEFAULT_COUNTRY, so the callback always
            // receives a Country.
            if (mIsResume) {
                if (country == null) {
                    country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                }
                // mobilePrefix fills the same constructor slot that COUNTRY_CODE fills on the
                // picker path.
                Country countryData = new Country(country.name, country.language, country.mobilePrefix);
                mCallback.callback(countryData);
            }
        }, null);
    }
}
