package com.ixlalor.compat.location;

import android.content.Context;
import android.os.Looper;

import com.ixlalor.compat.content.ContextNative;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.CountryDetectorWrapper;
import com.ixlalor.inner.location.CountryListenerWrapper;
import com.ixlalor.inner.location.CountryWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Holds either a CountryDetectorWrapper or the raw system service object, chosen once in the
 * constructor. Each method reruns the same version test, so it expects that same branch to be
 * taken again.
 */
public class CountryDetectorNative {
    private Object mCountryDetector;

    public CountryDetectorNative(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                a_2.a()) {
            mCountryDetector = new CountryDetectorWrapper(context);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            mCountryDetector = context.getSystemService(ContextNative.COUNTRY_DETECTOR);
        } else {
            // SDK 27 and below 26 have no supported route.
            throw new OPRuntimeException("not Supported");
        }
    }

    public void addCountryListener(CountryListenerNative listener, Looper looper) {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                a_2.a()) {
            // If the field holds anything else, the listener is silently not registered.
            if(null != mCountryDetector&&mCountryDetector instanceof CountryDetectorWrapper) {
                CountryListenerWrapper listenerWrapper = new CountryListenerWrapper() {
                    public void onCountryDetected(CountryWrapper country) {
                        listener.onCountryDetected(new CountryNative(country));
                    }
                };
                ((CountryDetectorWrapper)mCountryDetector).addCountryListener(listenerWrapper,looper);
            }
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            Class clazz = d.c.d.a.a_2.a("android.location.CountryListener");
            // The framework listener interface is loaded at runtime, so a dynamic proxy stands in
            // for it. Only onCountryDetected is forwarded, with its first argument wrapped as
            // CountryNative; hashCode and equals use identity, and every other method returns null.
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("onCountryDetected".equals(method.getName())) {
                        listener.onCountryDetected(new CountryNative(args[0]));
                    } else if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    } else if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    return null;
                }
            };
            c_2.a(c_2.a(d.c.d.a.a_2.a("android.location.CountryDetector"), "addCountryListener", clazz, Looper.class)
                    , mCountryDetector, Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, handler), looper);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public CountryNative detectCountry() {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                a_2.a()) {
            if(null != mCountryDetector&&mCountryDetector instanceof CountryDetectorWrapper) {
                return new CountryNative(((CountryDetectorWrapper)mCountryDetector).detectCountry());
            }
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            Class clazz = d.c.d.a.a_2.a("android.location.CountryDetector");
            // The returned Object goes to the CountryNative(Object) constructor, which keeps it
            // only if it is an android.location.Country.
            return new CountryNative(c_2.a(c_2.a(clazz, "detectCountry")
                    , mCountryDetector));
        }else {
            throw new OPRuntimeException("not Supported");
        }
        // Reached only when the wrapper branch finds no CountryDetectorWrapper.
        throw new OPRuntimeException("not Supported");
    }

}
