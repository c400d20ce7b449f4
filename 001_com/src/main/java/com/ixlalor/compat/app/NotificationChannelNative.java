/*
 * Calls setBlockableSystem on a NotificationChannel. It uses NotificationChannelWrapper on Q or
 * later when a_2.a() is true and reflection on Q or later, P or O otherwise; any other level, 27
 * included, throws OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.NotificationChannel;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationChannelWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class NotificationChannelNative {

	public static void setBlockableSystem(NotificationChannel channel,boolean blocksys) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            NotificationChannelWrapper.setBlockableSystem(channel, blocksys);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			// The flag is boxed with Boolean.valueOf before it is handed to c_2.a together with
			// the channel.
			Method method = c_2.a(NotificationChannel.class,"setBlockableSystem",boolean.class);
			c_2.a(method, channel,Boolean.valueOf(blocksys));
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(NotificationChannel.class,"setBlockableSystem",boolean.class);
			c_2.a(method, channel,Boolean.valueOf(blocksys));
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }


}
