// Stand-in for the vendor's framework wrapper library (not served): hidden AudioSystem calls.
package com.ixlalor.inner.media;

import d.c.d.a.c_2;
public class AudioSystemWrapper {
    private static final Class<?> AUDIO_SYSTEM = d.c.d.a.a_2.a("android.media.AudioSystem");

    public static int getForceUse(int usage) {
        return (Integer) c_2.a(c_2.a(AUDIO_SYSTEM, "getForceUse", int.class), null, usage);
    }

    public static int setForceUse(int usage, int config) {
        return (Integer) c_2.a(c_2.a(AUDIO_SYSTEM, "setForceUse", int.class, int.class), null, usage, config);
    }
}
