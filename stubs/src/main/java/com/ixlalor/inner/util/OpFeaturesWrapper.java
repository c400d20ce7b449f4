// Stand-in for the vendor's framework wrapper library (not served): the vendor's feature table, which stock Android lacks: no feature is supported.
package com.ixlalor.inner.util;

public class OpFeaturesWrapper {
    public static boolean isSupport(String what) {
        return false;
    }
}
