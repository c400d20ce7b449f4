// Stand-in for the vendor's framework wrapper library (not served): hidden NfcAdapter calls.
package com.ixlalor.inner.nfc;

import d.c.d.a.c_2;
import android.nfc.NfcAdapter;

public class NfcAdapterWrapper {
    public static boolean disable(NfcAdapter adapter) {
        return (Boolean) c_2.a(c_2.a(NfcAdapter.class, "disable"), adapter);
    }
}
