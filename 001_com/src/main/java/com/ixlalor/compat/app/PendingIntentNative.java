/*
 * Creates an activity PendingIntent for a given user. It uses PendingIntentWrapper on Q or later
 * when a_2.a() is true, and reflection on PendingIntent.getActivityAsUser on Q or later, P or O;
 * any other level, 27 included, throws OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.PendingIntentWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class PendingIntentNative {
	
	public static PendingIntent getActivityAsUser(Context context, int requestCode,
            Intent intent, int flags, Bundle options, UserHandle user){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			return PendingIntentWrapper.getActivityAsUser(context, requestCode, intent, flags, options, user);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			// Six parameter types are listed in the order Context, int, Intent, int, Bundle,
			// UserHandle, and the arguments follow the same order. null fills the instance
			// position, since no PendingIntent object exists before this call.
			Method method = c_2.a(PendingIntent.class,"getActivityAsUser",Context.class,int.class,Intent.class,int.class,Bundle.class,UserHandle.class);
			return (PendingIntent) c_2.a(method,null,context,requestCode,intent,flags,options,user);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(PendingIntent.class,"getActivityAsUser",Context.class,int.class,Intent.class,int.class,Bundle.class,UserHandle.class);
			return (PendingIntent) c_2.a(method,null,context,requestCode,intent,flags,options,user);
		}  else {
			throw new OPRuntimeException("not Supported");
		}
	}

}
