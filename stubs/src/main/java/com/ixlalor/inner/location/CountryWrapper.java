// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.location.Country.
package com.ixlalor.inner.location;

import d.c.d.a.c_2;
public class CountryWrapper {
    private final Object mCountry;

    public CountryWrapper(Object country) {
        mCountry = country;
    }

    public String getCountryIso() {
        return (String) c_2.a(c_2.a(mCountry.getClass(), "getCountryIso"), mCountry);
    }
}
