package com.ixlalor.compat.media;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.AudioSystemWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class AudioSystemNative {

    public static int FOR_MEDIA;
    public static int FORCE_NO_BT_A2DP;
    public static int FORCE_NONE;
    public static int FORCE_SPEAKER;
    public static int FORCE_HEADPHONES;

    public static int DEVICE_OUT_ALL_A2DP;
    public static int DEVICE_OUT_ALL_SCO;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            FOR_MEDIA = 1;
            FORCE_NO_BT_A2DP = 10;
            FORCE_NONE = 0;
            FORCE_SPEAKER = 1;
            FORCE_HEADPHONES = 2;
            // 896 is 0x380 and 112 is 0x70, each a mask of three adjacent bits.
            DEVICE_OUT_ALL_A2DP = 896;
            DEVICE_OUT_ALL_SCO = 112;
            // 134217728 is 1 << 27 and 67108864 is 1 << 26, both single-bit values.
            DEVICE_OUT_HEARING_AID = 134217728;
            DEVICE_OUT_USB_HEADSET = 67108864;
        } else {
            FOR_MEDIA = 1;
            FORCE_NO_BT_A2DP = 10;
            FORCE_NONE = 0;
            FORCE_SPEAKER = 1;
            FORCE_HEADPHONES = 2;
            DEVICE_OUT_ALL_A2DP = 896;
            DEVICE_OUT_ALL_SCO = 112;
            DEVICE_OUT_HEARING_AID = 134217728;
            DEVICE_OUT_USB_HEADSET =  67108864;
        }
    }

    public static int getForceUse(int usage) {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            return AudioSystemWrapper.getForceUse(usage);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            // AudioSystem is loaded by name and getForceUse is static, so the receiver is null;
            // the result is unboxed to int.
            return (int) c_2.a(c_2.a(d.c.d.a.a_2.a("android.media.AudioSystem"), "getForceUse"
                    ,int.class), null,usage);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static int setForceUse(int usage,int config) {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            return AudioSystemWrapper.setForceUse(usage,config);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            return (int) c_2.a(c_2.a(d.c.d.a.a_2.a("android.media.AudioSystem"), "setForceUse"
                    ,int.class,int.class), null,usage,config);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * These are assigned in the static block above. Declaring them below it is legal because the
     * block only writes them, and having no initializer here keeps those values.
     */
    public static int DEVICE_OUT_HEARING_AID;
    public static int DEVICE_OUT_USB_HEADSET;
}
