package com.ixlalor.compat.hardware.input;

import android.hardware.input.InputManager;
import android.view.InputEvent;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.hardware.input.InputManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

/**
 * Each call picks a route: the wrapper when SDK is 29+ and a_2.a() passes, otherwise
 * reflection on the hidden API.
 */
public class InputManagerNative {
    public static int INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                a_2.a()) {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        } else {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        }
    }

    public static boolean injectInputEvent(InputEvent event, int mode) {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            return InputManagerWrapper.injectInputEvent(event, mode);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26){
            // getInstance is static, hence the null receiver.
            Object inputManager = c_2.a(c_2.a(InputManager.class, "getInstance"),null);
            return (boolean)c_2.a(c_2.a(InputManager.class, "injectInputEvent"
                    , InputEvent.class,int.class),inputManager,event, mode);
        } else {
            // Reached on SDK 27 and below 26, because && binds tighter than || and the fallback
            // groups as (29+ without the check) || 28 || 26.
            throw new OPRuntimeException("not Supported");
        }

    }
}
