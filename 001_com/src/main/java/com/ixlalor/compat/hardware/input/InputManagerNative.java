package com.ixlalor.compat.hardware.input;

import android.hardware.input.InputManager;
import android.view.InputEvent;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.hardware.input.InputManagerWrapper;

import d.c.d.a.ReflectHelper;
import d.c.d.VersionHelper;

/**
 * Each call picks a route: the wrapper when SDK is 29+ and VersionHelper.check() passes, otherwise
 * reflection on the hidden API.
 */
public class InputManagerNative {
    public static int INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 29&&
                VersionHelper.check()) {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        } else {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        }
    }

    public static boolean injectInputEvent(InputEvent event, int mode) {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                VersionHelper.check()) {
            return InputManagerWrapper.injectInputEvent(event, mode);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !VersionHelper.check()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26){
            // getInstance is static, hence the null receiver.
            Object inputManager = ReflectHelper.invoke(ReflectHelper.getMethod(InputManager.class, "getInstance"),null);
            return (boolean)ReflectHelper.invoke(ReflectHelper.getMethod(InputManager.class, "injectInputEvent"
                    , InputEvent.class,int.class),inputManager,event, mode);
        } else {
            // Reached on SDK 27 and below 26, because && binds tighter than || and the fallback
            // groups as (29+ without the check) || 28 || 26.
            throw new OPRuntimeException("not Supported");
        }

    }
}
