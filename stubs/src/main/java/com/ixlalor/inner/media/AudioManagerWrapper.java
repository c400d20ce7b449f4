// Stand-in for the vendor's framework wrapper library (not served): hidden AudioManager calls.
package com.ixlalor.inner.media;

import d.c.d.a.c_2;
import android.media.AudioManager;

public class AudioManagerWrapper {
    public static int getDevicesForStream(int stream, AudioManager manager) {
        return (Integer) c_2.a(c_2.a(AudioManager.class, "getDevicesForStream", int.class), manager, stream);
    }
}
