/*
 * Reads and sets the animation duration scale through static ValueAnimator methods. It uses
 * ValueAnimatorWrapper on Q or later when a_2.a() is true and reflection on Q or later, P or O
 * otherwise; other levels, 27 included, throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.animation.ValueAnimator;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.animation.ValueAnimatorWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class ValueAnimatorNative {
	
	public static float getDurationScale(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&a_2.a()){
			return  ValueAnimatorWrapper.getDurationScale();
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&!a_2.a()){
			Method method = c_2.a(ValueAnimator.class,"getDurationScale");
			// null fills the instance position because both targets are static. The Float result
			// is unboxed, so a null return throws NullPointerException.
			return (Float) c_2.a(method,null);
		}else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			Method method = c_2.a(ValueAnimator.class,"getDurationScale");
			return (Float) c_2.a(method,null);
		}else {
			throw new OPRuntimeException("not Supported");
		}
	}
	
	public static void  setDurationScale(float flag){
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&a_2.a()){
			 ValueAnimatorWrapper.setDurationScale(flag);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&!a_2.a()){
			// flag is the new scale as a float, and no bound is checked before it is passed on.
			Method method = c_2.a(ValueAnimator.class,"setDurationScale",float.class);
			c_2.a(method,null,flag);
		}else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			Method method = c_2.a(ValueAnimator.class,"setDurationScale",float.class);
			c_2.a(method,null,flag);
		}else {
			throw new OPRuntimeException("not Supported");
		}
	}

}
