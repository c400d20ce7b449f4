/*
 * Forwards a named event with string-map data to a platform tracker chosen by Android version and
 * a_2.a(). The two-argument onEvent uses the Context stored by the constructor and passes a null
 * duration map. The four-argument form takes both explicitly. On Q and later the event goes either
 * to OpAppTrackerWrapper or to preserveAppData on an injector singleton reached by name. On P and
 * O it goes to a tracker object constructed for each call, and any other version throws
 * OPRuntimeException.
 */
package com.ixlalor.compat.util;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.OpAppTrackerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class OpAppTrackerNative {
    /**
     * Operation completed successfully.
     */
    public static final int RESULT_SUCCESS = 0;
    /**
     * Else failed.
     */
    public static final int RESULT_FAIL = -1;

    /**
     * Read only by the two-argument onEvent; the four-argument form uses its own context parameter
     * instead.
     */
    private Context mContext = null;
    private static final String APP_TRACKER_P_O = "net.oneplus.odm.insight.tracker.AppTracker";
    private static final String APP_TRACKER_Q = "net.oneplus.odm.OpDeviceManagerInjector";

    public OpAppTrackerNative(Context context) {
        mContext = context;
    }

    public int onEvent(String eventID, Map<String, String> map) {
        return onEvent(mContext, eventID, map, null);
    }

    // onEvent strategy is different for different android version
    // [start-Q-Version]: use net.oneplus.odm.OpDeviceManagerInjector.preserveAppData
    // [P and O]: use net.oneplus.odm.insight.tracker.AppTracker.onEvent
    // [Not-available-On-Version]: any other
    public int onEvent(Context context, String eventID, Map<String, String> mapData, Map<String, String> duration) {
        // Every path that does not throw returns RESULT_SUCCESS, except a P or O tracker that cannot
        // be constructed, which returns RESULT_FAIL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            OpAppTrackerWrapper.onEvent(context, eventID, mapData, duration);
            return RESULT_SUCCESS;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) {
            Class opDeviceManagerInjectorClass =
                    d.c.d.a.a_2.a(APP_TRACKER_Q);
            // getInstance is static and is called with a null receiver; the object it returns
            // receives preserveAppData.
            Method getInstance = c_2.a(opDeviceManagerInjectorClass, "getInstance");
            Object opDeviceManagerInjector = c_2.a(getInstance, null);

            Method preserveAppData = c_2.a(opDeviceManagerInjectorClass,
                    "preserveAppData", Context.class, String.class,
                    Map.class, Map.class);
            // All four arguments, including the duration map, are forwarded, and whatever
            // preserveAppData returns is not inspected.
            c_2.a(preserveAppData, opDeviceManagerInjector, context, eventID, mapData, duration);
            return RESULT_SUCCESS;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The constructor taking a Context is looked up by class name, and a new tracker is
            // built from the given context on every event.
            Constructor constructor = d.c.d.a.a_2.a(APP_TRACKER_P_O, Context.class);
            Object  appTracker;
            try {
                // A tracker that cannot be constructed is printed, and the call reports
                // RESULT_FAIL.
                appTracker = constructor.newInstance(context);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
                return  RESULT_FAIL;
            }
            // The class is looked up by name again here. Only eventID and mapData are passed, so
            // the duration map never reaches the tracker on P and O.
            Method onEvent = c_2.a(d.c.d.a.a_2.a(APP_TRACKER_P_O), "onEvent", String.class, Map.class);
            c_2.a(onEvent, appTracker, eventID, mapData);
            return RESULT_SUCCESS;
        }
        // Reached on any level below O, for example N.
        throw new OPRuntimeException("not Supported");
    }

}
