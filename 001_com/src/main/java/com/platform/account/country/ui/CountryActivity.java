/*
 * Hosts the country selection panel and returns the chosen country as result extras. onCreate
 * installs a default configuration if none is set, styles the system bar, and reads its launch
 * flags from the intent. It then shows SelectCountryPanelFragment with a callback into
 * handleCountrySelected. That method sets RESULT_OK with name, prefix and code extras, then
 * finishes with no exit animation.
 */
package com.platform.account.country.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.country.bean.Country;

import app.config4.ConfigBuilder;
import app.config4.ConfigHolder;
import app.common.io.DeviceInfo2;
import app.common.ui.DeviceUtils;

public class CountryActivity extends AcBaseActivity {
    public static final String KEY_EXTRA_IS_EXP = "KEY_EXTRA_IS_EXP";
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    public static final String KEY_EXTRA_ONLY_SHOW_AREA_NAME = "KEY_EXTRA_ONLY_SHOW_AREA_NAME";
    public static final String KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR =
            "KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR";
    /**
     * COUNTRY_CODE carries the mobile prefix, while COUNTRY_LANGUAGE carries the country code held
     * in the language field.
     */
    public static String COUNTRY_CODE = "Country_code";
    public static String COUNTRY_LANGUAGE = "Country_language";
    public static String COUNTRY_NAME = "Country_name";
    private Intent mIntent;
    private boolean mIsOpenInModal;

    /**
     * A null country finishes without calling setResult, so the caller receives the default
     * result, which is RESULT_CANCELED unless set elsewhere.
     */
    private void handleCountrySelected(Country country) {
        mIntent = new Intent();
        if (country != null) {
            mIntent.putExtra(COUNTRY_NAME, country.name);
            mIntent.putExtra(COUNTRY_CODE, country.mobilePrefix);
            mIntent.putExtra(COUNTRY_LANGUAGE, country.language);
            setResult(Activity.RESULT_OK, mIntent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations after finishing turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Install the default configuration once
        ConfigHolder configHolder = ConfigHolder.InstanceHolder.instance;
        if (configHolder.config == null) {
            ConfigBuilder.ConfigSettings settings = new ConfigBuilder.ConfigSettings();
            ConfigBuilder config = new ConfigBuilder(settings);
            synchronized (configHolder) {
                configHolder.config = config;
            }
        }

        DeviceUtils.applySystemBarStyle(this, 0);
        boolean extraNeedHideNavigationBar = false;
        // If reading the extras throws, both flags stay false.
        try {
            mIsOpenInModal = getIntent().getBooleanExtra(KEY_EXTRA_LAUNCHER_IN_MODAL, false);
            extraNeedHideNavigationBar = getIntent().getBooleanExtra(
                    KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR, false);
        } catch (Exception ignored) {
        }

        // When KEY_EXTRA_IS_EXP is absent, the overseas flag comes from DeviceInfo2.isOverseas().
        SelectCountryPanelFragment.showPanelFragment(this,
                new SelectCountryPanelFragment(
                        getIntent().getBooleanExtra(KEY_EXTRA_IS_EXP, DeviceInfo2.isOverseas()),
                        getIntent().getBooleanExtra(KEY_EXTRA_ONLY_SHOW_AREA_NAME, false),
                        country -> handleCountrySelected(country)),
                getSupportFragmentManager(), extraNeedHideNavigationBar);
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }


}
