/*
 * Adds status-bar and chronometer setters to Notification.Builder. Each static method in
 * BuilderNative takes the builder plus one or two values and returns a Notification.Builder that
 * callers can keep chaining on. On Q or later with a_2.a() true the call goes to
 * NotificationWrapper.BuilderWrapper. On Q or later otherwise, and on P or O, the same-named
 * Builder method is resolved through c_2.a from its name and parameter types and run on the given
 * builder. Every other SDK level, 27 included, ends in OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class NotificationNative {

/**
 * Has no fields, so each call stands alone and needs no earlier call or setup.
 */
public static final class BuilderNative {

	/**
	 * The builder returned is whatever the wrapper or the reflective call gives back, cast to
	 * Notification.Builder. A null result is returned as null, and a result of another type throws
	 * ClassCastException.
	 */
	public static Notification.Builder setBackgroundColorOnStatusBar(Notification.Builder bd,int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setBackgroundColorOnStatusBar(bd,color);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			// The Method is resolved again on every invocation; it is not kept in a field.
			Method method = c_2.a(Notification.Builder.class,"setBackgroundColorOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,color);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			// This P/O branch matches the Q branch above line for line, so a change to one needs
			// the same change in the other.
			Method method = c_2.a(Notification.Builder.class,"setBackgroundColorOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,color);
		} else {
			// Reached for SDK levels below O and for 27, which passes neither the Q test nor the
			// P/O test.
			throw new OPRuntimeException("not Supported");
		}
    }

    /**
     * base is a long, so the lookup names long.class; an int argument from a caller is widened to
     * long before it reaches here.
     */
    public static Notification.Builder setChronometerBase(Notification.Builder bd,long base) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setChronometerBase(bd,base);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setChronometerBase",long.class);
			return (Notification.Builder) c_2.a(method,bd,base);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setChronometerBase",long.class);
			return (Notification.Builder) c_2.a(method,bd,base);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * state goes through untouched; no range of accepted values is checked on this side.
	 */
	public static Notification.Builder setChronometerState(Notification.Builder bd,int state) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setChronometerState(bd,state);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setChronometerState",int.class);
			return (Notification.Builder) c_2.a(method,bd,state);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setChronometerState",int.class);
			return (Notification.Builder) c_2.a(method,bd,state);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * The two values are passed in the order mask, then value, matching the int, boolean parameter
	 * list used for the lookup.
	 */
	public static Notification.Builder setFlag(Notification.Builder bd,int mask,boolean value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setFlag(bd,mask,value);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setFlag",int.class,boolean.class);
			// value is passed as given; whether true sets or clears the bits in mask is left to
			// the callee.
			return (Notification.Builder) c_2.a(method,bd,mask,value);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setFlag",int.class,boolean.class);
			return (Notification.Builder) c_2.a(method,bd,mask,value);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * icon travels as an int to the same-named Builder method, and nothing here validates it.
	 */
	public static  Notification.Builder setIconOnStatusBar(Notification.Builder bd,int icon) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setIconOnStatusBar(bd,icon);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setIconOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,icon);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setIconOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,icon);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * intent is handed over as given, null included, under the Intent.class parameter type.
	 */
	public static Notification.Builder setIntentOnStatusBar(Notification.Builder bd,Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setIntentOnStatusBar(bd,intent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setIntentOnStatusBar",Intent.class);
			return (Notification.Builder) c_2.a(method,bd,intent);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setIntentOnStatusBar",Intent.class);
			return (Notification.Builder) c_2.a(method,bd,intent);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * priority is forwarded unchanged on each of the three routes.
	 */
	public static Notification.Builder setPriorityOnStatusBar(Notification.Builder bd,int priority) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setPriorityOnStatusBar(bd,priority);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setPriorityOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,priority);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setPriorityOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,priority);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * The boolean parameter type selects the setShowOnStatusBar(boolean) signature during the
	 * lookup.
	 */
	public static Notification.Builder setShowOnStatusBar(Notification.Builder bd,boolean show) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setShowOnStatusBar(bd,show);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setShowOnStatusBar",boolean.class);
			return (Notification.Builder) c_2.a(method,bd,show);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setShowOnStatusBar",boolean.class);
			return (Notification.Builder) c_2.a(method,bd,show);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * text is an int, not a CharSequence, and the lookup names int.class to match it.
	 */
	public static Notification.Builder setTextOnStatusBar(Notification.Builder bd,int text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setTextOnStatusBar(bd,text);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setTextOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,text);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setTextOnStatusBar",int.class);
			return (Notification.Builder) c_2.a(method,bd,text);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }
	
	/**
	 * Follows the same three-way dispatch; the P/O branch is taken only at exactly those two
	 * levels, not at 27.
	 */
	public static Notification.Builder setUsesChronometerOnStatusBar(Notification.Builder bd,boolean uses) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
            return NotificationWrapper.BuilderWrapper.setUsesChronometerOnStatusBar(bd,uses);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(Notification.Builder.class,"setUsesChronometerOnStatusBar",boolean.class);
			return (Notification.Builder) c_2.a(method,bd,uses);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(Notification.Builder.class,"setUsesChronometerOnStatusBar",boolean.class);
			return (Notification.Builder) c_2.a(method,bd,uses);
		} else {
			throw new OPRuntimeException("not Supported");
		}
    }

}

}
