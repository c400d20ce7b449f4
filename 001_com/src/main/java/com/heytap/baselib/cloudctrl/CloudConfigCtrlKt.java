package com.heytap.baselib.cloudctrl;

import a.f.b.m;

public final class CloudConfigCtrlKt {
    /**
     * Returns true only for DEV and TEST. Every other Env counts as not debug.
     */
    public static final boolean isDebug(Env $this$isDebug) {
        m.b($this$isDebug, "$this$isDebug");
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
