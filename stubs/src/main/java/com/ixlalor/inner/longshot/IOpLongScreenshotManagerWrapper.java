// Stand-in for the vendor's framework wrapper library (not served): the vendor's long-screenshot service, which stock Android lacks.
package com.ixlalor.inner.longshot;

public class IOpLongScreenshotManagerWrapper {
    public static void takeLongshot(boolean statusBarVisible, boolean navBarVisible) {
        throw new UnsupportedOperationException("not supported");
    }
}
