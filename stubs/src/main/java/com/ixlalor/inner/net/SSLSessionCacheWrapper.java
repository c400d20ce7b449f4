// Stand-in for the vendor's framework wrapper library (not served): hidden SSLSessionCache calls.
package com.ixlalor.inner.net;

import d.c.d.a.c_2;
import android.net.SSLSessionCache;
import javax.net.ssl.SSLContext;

public class SSLSessionCacheWrapper {
    public static void install(SSLSessionCache cache, SSLContext context) {
        c_2.a(c_2.a(SSLSessionCache.class, "install", SSLSessionCache.class, SSLContext.class), null, cache, context);
    }
}
