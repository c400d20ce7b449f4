package com.ixlalor.compat.location;

/** Told of the country that CountryDetectorNative detects. */
public interface CountryListenerNative {
    void onCountryDetected(CountryNative country);
}
