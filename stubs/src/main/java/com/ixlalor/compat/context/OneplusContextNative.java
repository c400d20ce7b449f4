// Stand-in for the vendor's framework compat library (not served): the ROM's long-screenshot service, absent here.
package com.ixlalor.compat.context;

public class OneplusContextNative {

    /** The ROM's long-screenshot service object; null where the ROM does not provide it. */
    public static Object queryInterface() {
        return null;
    }
}
