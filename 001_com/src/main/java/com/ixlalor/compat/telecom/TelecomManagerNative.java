/*
 * Wraps two TelecomManager calls. getPhoneAccountsSupportingScheme dispatches on SDK level and
 * a_2.a("10.9.1") between TelecomManagerWrapper and c_2.a, and throws OPRuntimeException outside
 * SDK 29 and above, 28 and 26. isRinging checks only a_2.a("10.14.0") and runs on any SDK level.
 */
package com.ixlalor.compat.telecom;

import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telecom.TelecomManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.util.List;

public class TelecomManagerNative {
    public TelecomManagerNative() {
    }

    public static List<PhoneAccountHandle> getPhoneAccountsSupportingScheme(TelecomManager telecomManager, String uriScheme) {
        // The wrapper is used from ROM "10.9.1" on and reflection below it; the other checks in
        // these files use "10.14.0" or no argument.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            return TelecomManagerWrapper.getPhoneAccountsSupportingScheme(telecomManager, uriScheme);
        } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a("10.9.1")) {
            // The telecomManager instance is the receiver, and the result is cast to a raw List,
            // so its element types are not checked here.
            return (List) c_2.a(c_2.a(TelecomManager.class, "getPhoneAccountsSupportingScheme", new Class[]{String.class}), telecomManager, uriScheme);
        } else if (Build.VERSION.SDK_INT == 28) {
            return (List) c_2.a(c_2.a(TelecomManager.class, "getPhoneAccountsSupportingScheme", new Class[]{String.class}), telecomManager, uriScheme);
        } else if (Build.VERSION.SDK_INT == 26) {
            return (List) c_2.a(c_2.a(TelecomManager.class, "getPhoneAccountsSupportingScheme", new Class[]{String.class}), telecomManager, uriScheme);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean isRinging(TelecomManager telecomManager) {
        // There is no SDK test. True from a_2.a("10.14.0") goes to the wrapper; otherwise c_2.a is
        // used with no parameter types. The Boolean is unboxed, so a null result throws
        // NullPointerException.
        return a_2.a("10.14.0") ? TelecomManagerWrapper.isRinging(telecomManager) : (Boolean) c_2.a(c_2.a(TelecomManager.class, "isRinging"), telecomManager);
    }
}
