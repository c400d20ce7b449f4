/*
 * Acquires and releases performance boosts through static calls: a timed boost by policy, a
 * performance lock with a caller-supplied parameter list, and a release. Each call picks one path.
 * BoostFrameworkWrapper is used when a_2.a() is true. Otherwise a class is reached by name, and
 * OPRuntimeException is thrown when no path applies. DBG is read once from a system property when
 * the class loads and turns on verbose logging.
 */
package com.ixlalor.compat.util;

import android.os.Build;
import android.util.Log;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.SystemPropertiesNative;
import com.ixlalor.inner.util.BoostFrameworkWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class BoostFrameworkNative {
    /**
     * Calling equals on the literal means a null property value simply gives false; only the exact
     * text "true" enables logging.
     */
    private static final boolean DBG =
            "true".equals(SystemPropertiesNative.get("persist.sys.assert.panic"));
    /*
     * request policy
     */
    public static final int REQUEST_POLICY_PERFORMANCE = 0;
    /*
     * return val if request success
     */
    public static final int REQUEST_SUCCEEDED = 0;

    /*
     * return value if unknown policy
     */
    public static final int REQUEST_FAILED_UNKNOWN_POLICY = -3;

    /*
     * return value if exception
     */
    public static final int REQUEST_FAILED_EXCEPTION = -4;

    /*
     * return value if duration unknown
     */
    public static final int REQUEST_FAILED_INVALID_DURATION = -2;

    /*
     * Maximum duration
     */
    public static final int MAX_ACQUIRE_DURATION = 2000;

    /*
     * Minimum duration
     */
    public static final int MIN_ACQUIRE_DURATION = 0;

    /*
     * Acquire full speed perf.
     */
    public static int acquireBoostFor(int policy, int duration){
        if (DBG) {
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor() : policy = " + policy);
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor() : duration = " + duration);
        }
        // ret stays REQUEST_SUCCEEDED unless the policy check, the duration check or an exception
        // changes it; the wrapper call's return value is not assigned to it.
        int ret = REQUEST_SUCCEEDED;
        if (a_2.a()) {
            if (policy == REQUEST_POLICY_PERFORMANCE) {
                // Both bounds are inclusive: 0 and 2000 pass, while -1 or 2001 give
                // REQUEST_FAILED_INVALID_DURATION (-2) without calling the wrapper.
                if (duration > MAX_ACQUIRE_DURATION || duration < MIN_ACQUIRE_DURATION) {
                    ret = REQUEST_FAILED_INVALID_DURATION;
                }
                else {
                    try {
                        if (DBG){
                            Log.v("OP_SUPPORT", "[BoostFrameworkNative] Try to acquire full speed perf");
                        }
                        // This fixed parameter list is sent with the duration; the caller's policy
                        // only selects this branch and is not itself passed on.
                        int[] params = new int[] {0x40800000,0x0ffe,
                                0x40800100,0x0ffe};

                        BoostFrameworkWrapper.perfLockAcquire(duration, params);
                    }catch(Exception e) {
                        Log.e("OP_SUPPORT", "[BoostFrameworkNative] Exception " + e);
                        e.printStackTrace();
                        ret = REQUEST_FAILED_EXCEPTION;
                    }

                }
            }
            else {
                // Any policy other than REQUEST_POLICY_PERFORMANCE (0), for example 1, gives -3.
                ret = REQUEST_FAILED_UNKNOWN_POLICY;
            }

            if (DBG) {
                Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor : ret = " + ret);
            }

            return ret;
        } else if (UpgradeCenterUtils
                .isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_utils:0.0.0")) {
            Class opBoostFrameworkClass =
                    d.c.d.a.a_2.a("com.ixlalor.sdk.utils.OpBoostFramework");
            Method acquireBoostFor = c_2.a(opBoostFrameworkClass,
                    "acquireBoostFor", int.class, int.class);
            // Policy and duration are forwarded as given, without the range check of the wrapper
            // branch, and the named class's Integer result is returned.
            ret = (Integer) c_2.a(acquireBoostFor, null, policy, duration);
        } else {
            throw new OPRuntimeException("not Supported");
        }
        return ret;
    }

    /*
     * Acquire performance lock to run boost
     */
    public static int perfLockAcquire(int duration, int...list){
        int ret;
        // On Q or later with a_2.a() true, the wrapper is used. On Q or later with it false, or on
        // exactly P or O, android.util.BoostFramework is used by name. Any other level, for
        // example N, throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            ret = BoostFrameworkWrapper.perfLockAcquire(duration, list);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class boostFrameworkClass = d.c.d.a.a_2.a("android.util.BoostFramework");
            Constructor constructor = d.c.d.a.a_2.a("android.util.BoostFramework", new Class[0]);
            Object boostFramework;
            try {
                // A new BoostFramework instance is created on every call; a reflective failure
                // becomes OPRuntimeException carrying the exception text.
                boostFramework = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new OPRuntimeException(e.toString());
            }

            Method perfLockAcquire =
                    c_2.a(boostFrameworkClass, "perfLockAcquire", int.class,
                            int[].class);
            // The varargs list travels as the single int[] argument that matches the
            // perfLockAcquire(int, int[]) signature looked up above.
            ret = (Integer) c_2.a(perfLockAcquire, boostFramework, duration,
                    list);
        } else {
            throw new OPRuntimeException("not Supported");
        }
        return ret;
    }

    /* Release full speed boost */
    public static int releaseBoost(){
        if (DBG){
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] releaseBoost");
        }
        int ret = REQUEST_SUCCEEDED;
        // Unlike acquireBoostFor, this branch returns the wrapper's own result unless it throws.
        if (a_2.a()) {
            try {
                ret = BoostFrameworkWrapper.perfLockRelease();
            } catch (Exception e) {
                Log.e("OP_SUPPORT", "[BoostFrameworkNative] Exception " + e);
                e.printStackTrace();
                ret = REQUEST_FAILED_EXCEPTION;
            }

            return ret;
        } else if (UpgradeCenterUtils
                .isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_utils:0.0.0")) {
            Class opBoostFrameworkClass =
                    d.c.d.a.a_2.a("com.ixlalor.sdk.utils.OpBoostFramework");
            Method releaseBoost = c_2.a(opBoostFrameworkClass,
                    "releaseBoost");
            // The static releaseBoost is called with a null receiver and no arguments; its Integer
            // result is unboxed into ret.
            ret = (Integer) c_2.a(releaseBoost, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
        return ret;
    }
}
