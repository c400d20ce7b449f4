package com.ixlalor.compat.location;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.CountryWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

/**
 * Wraps one of two holders: mCountryWrapper from the CountryWrapper constructor, or mCountry from
 * the Object constructor; the other stays null.
 */
public class CountryNative {
    private Object mCountry;
    private CountryWrapper mCountryWrapper;

    CountryNative(CountryWrapper country) {
        mCountryWrapper = country;
    }

    CountryNative(Object country) {
        // A value of any other type is dropped, leaving mCountry null.
        if (d.c.d.a.a_2.a("android.location.Country").isInstance(country)) {
            mCountry = country;
        }
    }

    public String getCountryIso() {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                a_2.a()) {
            // Expects an instance built from a CountryWrapper.
            return mCountryWrapper.getCountryIso();
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            Class<?> countryClass = d.c.d.a.a_2.a("android.location.Country");
            return (String) c_2.a(c_2.a(countryClass, "getCountryIso"), mCountry);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
