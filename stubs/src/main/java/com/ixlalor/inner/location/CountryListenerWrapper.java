// Stand-in for the vendor's framework wrapper library (not served): listener for the hidden country detector.
package com.ixlalor.inner.location;

public abstract class CountryListenerWrapper {
    public abstract void onCountryDetected(CountryWrapper country);
}
