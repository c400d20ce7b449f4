// Stand-in for the vendor's framework wrapper library (not served): hidden CountryDetector calls.
package com.ixlalor.inner.location;

import d.c.d.a.c_2;
import android.content.Context;
import android.os.Looper;
import java.lang.reflect.Proxy;

public class CountryDetectorWrapper {
    private final Object mDetector;

    public CountryDetectorWrapper(Context context) {
        mDetector = context.getSystemService("country_detector");
        if (mDetector == null) {
            throw new UnsupportedOperationException("not supported");
        }
    }

    public CountryWrapper detectCountry() {
        Object country = c_2.a(c_2.a(mDetector.getClass(), "detectCountry"), mDetector);
        return country == null ? null : new CountryWrapper(country);
    }

    public void addCountryListener(final CountryListenerWrapper listener, Looper looper) {
        Class<?> listenerClass = d.c.d.a.a_2.a("android.location.CountryListener");
        Object bridge = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
            if (("onCountryDetected".equals(method.getName()) || "accept".equals(method.getName())) && args != null && args.length == 1) {
                listener.onCountryDetected(args[0] == null ? null : new CountryWrapper(args[0]));
                return null;
            }
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return "toString".equals(method.getName()) ? "CountryListener" : null;
        });
        c_2.a(c_2.a(mDetector.getClass(), "addCountryListener", listenerClass, Looper.class), mDetector, bridge, looper);
    }
}
