package com.heytap.nearx.track.internal.common.ntp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The time that stored events are measured against. No time server is configured for the
 * tracker, so the time handed out is the device clock, in milliseconds.
 */
public final class NtpHelper {
    public static final NtpHelper INSTANCE = new NtpHelper();

    private NtpHelper() {
    }

    public void getTimeAsync(Function1<? super Long, Unit> callback) {
        callback.invoke(System.currentTimeMillis());
    }
}
