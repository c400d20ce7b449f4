/*
 * Exposes StatusBarManager disable values as public static ints and forwards collapsePanels,
 * disable, disable2 and passSystemUIEvent to a given StatusBarManager. The ints are filled once
 * during class initialization, so they hold their values before any method here runs. Each method
 * routes to StatusBarManagerWrapper on Q or later when a_2.a() is true, and otherwise reflects on
 * StatusBarManager on Q or later, P or O. Every other SDK level, 27 included, throws
 * OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.StatusBarManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.StatusBarManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class StatusBarManagerNative {
	
	/**
	 * Set in the static block below; the value each field holds depends on the branch taken there.
	 */
	public static int DISABLE_HOME ;
	public static int DISABLE_RECENT ;
	public static int DISABLE_BACK ;
	public static int DISABLE_EXPAND ;
	public static int DISABLE_NONE ;
	
	static {
		// On Q or later with a_2.a() true the fields take literal values instead of
		// StatusBarManager constants, and DISABLE_NONE is 0 in this branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			DISABLE_HOME = 2097152;
			DISABLE_RECENT = 16777216;
			DISABLE_BACK = 4194304;
			DISABLE_EXPAND = 65536;
			DISABLE_NONE = 0;

		} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()){
			DISABLE_HOME = StatusBarManager.DISABLE_HOME;
			DISABLE_RECENT = StatusBarManager.DISABLE_RECENT;
			DISABLE_BACK = StatusBarManager.DISABLE_BACK;
			DISABLE_EXPAND = StatusBarManager.DISABLE_EXPAND;
			DISABLE_NONE = StatusBarManager.DISABLE_NONE;

		} else {
			DISABLE_HOME = StatusBarManager.DISABLE_HOME;
			DISABLE_RECENT = StatusBarManager.DISABLE_RECENT;
			DISABLE_BACK = StatusBarManager.DISABLE_BACK;
			DISABLE_EXPAND = StatusBarManager.DISABLE_EXPAND;
			DISABLE_NONE = StatusBarManager.DISABLE_NONE;

		}
	}
	
	/**
	 * The manager is the only argument, and the lookup lists no parameter types.
	 */
	public static void  collapsePanels(StatusBarManager manager){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			StatusBarManagerWrapper.collapsePanels(manager);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(StatusBarManager.class,"collapsePanels");
			c_2.a(method,manager);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(StatusBarManager.class,"collapsePanels");
			c_2.a(method,manager);
		} else {
			throw new OPRuntimeException("not Supported");
		}
	}
	
	/**
	 * what reaches the callee unchanged; it is not checked against the fields above.
	 */
	public static void  disable(StatusBarManager manager, int what){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			StatusBarManagerWrapper.disable( manager, what);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(StatusBarManager.class,"disable",int.class);
			c_2.a(method,manager,what);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(StatusBarManager.class,"disable",int.class);
			c_2.a(method,manager,what);
		} else {
			throw new OPRuntimeException("not Supported");
		}
	}
	
	/**
	 * Same shape as disable but resolves disable2; both take one int after the manager.
	 */
	public static void  disable2(StatusBarManager manager, int what){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			StatusBarManagerWrapper.disable2(manager, what);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(StatusBarManager.class,"disable2",int.class);
			c_2.a(method,manager,what);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(StatusBarManager.class,"disable2",int.class);
			c_2.a(method,manager,what);
		} else {
			throw new OPRuntimeException("not Supported");
		}
	}
	
	/**
	 * The event code is forwarded as is; SDK 27 and levels below O throw here as they do in every
	 * other method of the class.
	 */
	public static void  passSystemUIEvent(StatusBarManager manager, int what){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			StatusBarManagerWrapper.passSystemUIEvent(manager, what);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(StatusBarManager.class,"passSystemUIEvent",int.class);
			c_2.a(method,manager,what);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(StatusBarManager.class,"passSystemUIEvent",int.class);
			c_2.a(method,manager,what);
		} else {
			throw new OPRuntimeException("not Supported");
		}
	}

}
