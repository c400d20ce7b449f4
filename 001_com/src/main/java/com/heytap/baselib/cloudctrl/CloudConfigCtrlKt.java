/*
 * Maps a config Env to a debug flag: DEV and TEST give true and every other value gives false,
 * while a null receiver fails the Kotlin non-null check.
 */
package com.heytap.baselib.cloudctrl;

import com.heytap.nearx.cloudconfig.Env;

import kotlin.jvm.internal.Intrinsics;

public final class CloudConfigCtrlKt {
    public static final boolean isDebug(Env $this$isDebug) {
        Intrinsics.checkParameterIsNotNull($this$isDebug, "$this$isDebug");
        boolean debug;
        switch ($this$isDebug) {
            case DEV:
            case TEST:
                debug = true;
                break;
            default:
                debug = false;
        }

        return debug;
    }
}
