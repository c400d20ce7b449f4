// Stand-in for the vendor's framework wrapper library (not served): the chip vendor's performance-lock service, which stock Android lacks.
package com.ixlalor.inner.util;

public class BoostFrameworkWrapper {
    public static int perfLockAcquire(int duration, int... list) {
        throw new UnsupportedOperationException("not supported");
    }

    public static int perfLockRelease() {
        throw new UnsupportedOperationException("not supported");
    }
}
