package com.platform.usercenter.support.country;

/**
 * Holds the app's listener for the country that the pages resolve, installed by the application
 * at start.
 */
public final class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    private CountryHelper.CountryListener mListener;

    private CountryManager() {
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public void setListener(CountryHelper.CountryListener listener) {
        mListener = listener;
    }

    public CountryHelper.CountryListener getListener() {
        return mListener;
    }
}
