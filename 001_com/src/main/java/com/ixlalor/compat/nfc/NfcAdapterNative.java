/*
 * Disables NFC on an adapter by one of three paths picked from the API level and a_2.a(): a
 * wrapper call, a "disable" Method found on NfcAdapter, or an exception.
 */
package com.ixlalor.compat.nfc;

import android.nfc.NfcAdapter;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.nfc.NfcAdapterWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class NfcAdapterNative {
    public static boolean disable(NfcAdapter nfcAdapter) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return NfcAdapterWrapper.disable(nfcAdapter);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(NfcAdapter.class, "disable");
            return (boolean) c_2.a(method, nfcAdapter);
        } else {
            // API level 27 and levels below 26 reach this branch.
            throw new OPRuntimeException("not Supported");
        }
    }
}
