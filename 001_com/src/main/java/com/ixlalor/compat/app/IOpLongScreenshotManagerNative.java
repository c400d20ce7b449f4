/*
 * Starts a long screenshot by one of three routes, chosen by SDK level and by a_2.a(). On Q or
 * later with a_2.a() true it calls IOpLongScreenshotManagerWrapper directly. On Q or later
 * otherwise, and on P or O, it calls takeLongshot by reflection on a class found by name. Every
 * other SDK level throws OPRuntimeException. The two string keys are set once when the class
 * loads, and takeLongshot does not read them.
 */
package com.ixlalor.compat.app;

import android.os.Build;

import com.ixlalor.compat.context.OneplusContextNative;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.longshot.IOpLongScreenshotManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class IOpLongScreenshotManagerNative {
	
	public static String STATUSBAR_VISIBLE ;
	public static String NAVIGATIONBAR_VISIBLE ;
	
	static {
		// Each of the three branches assigns the same two strings, so the keys do not change with
		// SDK level or with a_2.a().
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&a_2.a()){
			STATUSBAR_VISIBLE = "statusbar_visible";
			NAVIGATIONBAR_VISIBLE = "navigationbar_visible";

		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&!a_2.a()){
			STATUSBAR_VISIBLE ="statusbar_visible";
			NAVIGATIONBAR_VISIBLE ="navigationbar_visible";

		}else {
			STATUSBAR_VISIBLE ="statusbar_visible";
			NAVIGATIONBAR_VISIBLE ="navigationbar_visible";

		}
	}
	public static void takeLongshot(boolean statusbarvisible,boolean navivisible){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&a_2.a()){
			IOpLongScreenshotManagerWrapper.takeLongshot(statusbarvisible, navivisible);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&!a_2.a()){
			Object thisobject;
			Method method;
			Class classType;
			Object[] arrayOfObject;
			Class[] arrayClass;
			
			classType = d.c.d.a.a_2.a("com.ixlalor.longshot.IOpLongScreenshotManager");
			arrayClass = new Class[2];
			arrayClass[0]=boolean.class;
            arrayClass[1]=boolean.class;
			method=c_2.a(classType,"takeLongshot", arrayClass);
			thisobject = OneplusContextNative.queryInterface();
			arrayOfObject = new Object[2];
			arrayOfObject[0]=statusbarvisible;
			arrayOfObject[1]=navivisible;
			c_2.a(method, thisobject ,arrayOfObject);
		}else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.P||Build.VERSION.SDK_INT==Build.VERSION_CODES.O){
			Object thisobject;
			Method method;
			Class classType;
			Object[] arrayOfObject;
			Class[] arrayClass;
			
			classType = d.c.d.a.a_2.a("com.ixlalor.longshot.IOpLongScreenshotManager");
			arrayClass = new Class[2];
			arrayClass[0]=boolean.class;
            arrayClass[1]=boolean.class;
			method=c_2.a(classType,"takeLongshot", arrayClass);
			thisobject = OneplusContextNative.queryInterface();
			arrayOfObject = new Object[2];
			arrayOfObject[0]=statusbarvisible;
			arrayOfObject[1]=navivisible;
			c_2.a(method, thisobject ,arrayOfObject);
		}else{
			throw new OPRuntimeException("not Supported");
		}
	}
	
}
