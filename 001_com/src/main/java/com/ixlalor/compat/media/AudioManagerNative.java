package com.ixlalor.compat.media;

import android.media.AudioManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.AudioManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

/**
 * Constants are set in the static block, and the version check does not change them: both branches
 * assign the same strings.
 */
public class AudioManagerNative {
    public static String VOLUME_CHANGED_ACTION;
    public static String STREAM_DEVICES_CHANGED_ACTION;
    public static String EXTRA_VOLUME_STREAM_TYPE;
    public static String EXTRA_VOLUME_STREAM_VALUE;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
            STREAM_DEVICES_CHANGED_ACTION = "android.media.STREAM_DEVICES_CHANGED_ACTION";
            EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
        } else {
            VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
            STREAM_DEVICES_CHANGED_ACTION = "android.media.STREAM_DEVICES_CHANGED_ACTION";
            EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
        }
    }

    public static int getDevicesForStream(int stream,AudioManager audioManager) {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            return AudioManagerWrapper.getDevicesForStream(stream,audioManager);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            // The reflected method is an instance method taking only the stream, so audioManager
            // becomes the receiver. The argument order here is the reverse of this method's
            // signature.
            return (int) c_2.a(c_2.a(AudioManager.class, "getDevicesForStream"
                    ,int.class), audioManager,stream);
        } else {
            // Thrown on SDK 27 and below 26.
            throw new OPRuntimeException("not Supported");
        }
    }
}
