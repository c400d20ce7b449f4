package com.ixlalor.compat.media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.RingtoneManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class RingtoneManagerNative {
    public static Uri getActualRingtoneUriBySubId(Context context, int subId) {
        // Both branches test a_2.a("10.9.1"): the wrapper from that ROM version on, reflection
        // below it.
        if (android.os.Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")
        ) {
            return RingtoneManagerWrapper.getActualRingtoneUriBySubId(context, subId);
        } else if (android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a("10.9.1")
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            // This is a static method, so the receiver is null; subId passes through unchanged.
            return (Uri) c_2.a(c_2.a(RingtoneManager.class, "getActualRingtoneUriBySubId"
                    , Context.class, int.class), null, context, subId);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
