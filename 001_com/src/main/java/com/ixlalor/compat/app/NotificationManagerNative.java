/*
 * Reads and sets the zen mode of a NotificationManager. Each call goes to
 * NotificationManagerWrapper on Q or later when a_2.a() is true, and otherwise to the same-named
 * NotificationManager method by reflection on Q or later, P or O. Other SDK levels, 27 included,
 * throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.NotificationManager;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class NotificationManagerNative {

	public static int getZenMode(NotificationManager notifmanager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationManagerWrapper.getZenMode(notifmanager);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			// The reflective result is cast to Integer and unboxed to int, so a null result throws
			// NullPointerException and a result of another type throws ClassCastException.
			Method method = c_2.a(NotificationManager.class,"getZenMode");
			return (Integer) c_2.a(method,notifmanager);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(NotificationManager.class,"getZenMode");
			return (Integer) c_2.a(method,notifmanager);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }

    /**
     * Arguments go to the callee in the lookup order int, Uri, String. uri and reason are passed on
     * as given, null included.
     */
    public static void setZenMode(NotificationManager notifmanager,int zenmode,Uri uri, java.lang.String reason) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            NotificationManagerWrapper.setZenMode(notifmanager,zenmode,uri,reason);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			// zenmode is forwarded as given; no range check is made on this side, so any int
			// reaches the callee.
			Method method = c_2.a(NotificationManager.class,"setZenMode",int.class,Uri.class,String.class);
			c_2.a(method, notifmanager,zenmode,uri,reason);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(NotificationManager.class,"setZenMode",int.class,Uri.class,String.class);
			c_2.a(method,notifmanager,zenmode,uri,reason);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }


}
