/*
 * Installs an SSLSessionCache into an SSLContext on the supported Android levels. It uses
 * SSLSessionCacheWrapper on Q or later when a_2.a() is true, a by-name call to the static
 * SSLSessionCache.install on O, P, or Q and later otherwise, and throws OPRuntimeException
 * elsewhere.
 */
package com.ixlalor.compat.net;

import android.net.SSLSessionCache;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.SSLSessionCacheWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import javax.net.ssl.SSLContext;

public class SSLSessionCacheNative {
    public static void install(SSLSessionCache cache, SSLContext context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            SSLSessionCacheWrapper.install(cache, context);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The null target marks a static call, and cache and context are passed in declared
            // parameter order.
            c_2.a(c_2.a(SSLSessionCache.class, "install",
                    new Class[]{SSLSessionCache.class, SSLContext.class}), null, cache, context);
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
