/*
 * Collects bridge methods callable from JavaScript. registerClass queues classes, and
 * collectNativeMethods scans each one for public static methods taking WebView, JSONObject,
 * JsCallback and Handler. It stores them by method name under the class's simple name. getInstance
 * lazily creates one shared registry of type 0, where methodsByClass is a map and pendingClasses a
 * list. Register first, then collect; each collection rebuilds the map from the queue and empties
 * it.
 */
package com.platform.usercenter.webview.jsbridge;

import android.os.Handler;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import collection.TypedMap;

import app.account.service.AccountServiceHolder;

import account.nearlog.LogUtil2;

import router.core.Router;

public class NativeMethodInjectHelper {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile NativeMethodInjectHelper instance = null;
    /**
     * Typed as Object because the constructor's type picks the contents; the casts in
     * registerClass and collectNativeMethods expect type 0's map and list.
     */
    public Object methodsByClass;
    public Object pendingClasses;


    /**
     * The type selects how the two fields are set up; type 0 is the native method registry.
     */
    public NativeMethodInjectHelper(int type) {
        if (type == 1) {
            methodsByClass = new HashMap<>();
            pendingClasses = new HashMap<>();
        } else if (type == 2) {
            methodsByClass = new AtomicReference<>();
            pendingClasses = new TypedMap<>();
        } else if (type == 3) {
            methodsByClass = new AccountServiceHolder();
            // Holds the router's ICoreProvider, or null when getCoreProvider cannot find one.
            pendingClasses = getCoreProvider();
        } else {
            methodsByClass = new HashMap<String, Map>();
            pendingClasses = new ArrayList<Class>();
        }
    }

    public static NativeMethodInjectHelper getInstance() {
        if (instance == null) {
            synchronized (NativeMethodInjectHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new NativeMethodInjectHelper(0);
                }
            }
        }
        return instance;
    }

    public NativeMethodInjectHelper registerClass(final Class clazz) {
        Objects.requireNonNull(clazz, "NativeMethodInjectHelper:The clazz can not be null!");
        ((List<Class>) pendingClasses).add(clazz);
        // Returns this so several registrations can be chained before collectNativeMethods.
        return this;
    }

    public Map<String, Map> getMap(boolean isEvaluate) {
        return (Map<String, Map>) (isEvaluate ? pendingClasses : methodsByClass);
    }

    public void collectNativeMethods() {
        int count = ((List<Class>)pendingClasses).size();
        // With nothing queued the existing map is kept; otherwise it is cleared, so classes from
        // earlier runs are dropped unless queued again.
        if (count == 0) {
            return;
        }
        ((Map)methodsByClass).clear();
        for (int i = 0; i < count; i++) {
            Class clazz = ((List<Class>)pendingClasses).get(i);
            if (clazz == null) {
                continue;
            }
            // A class Foo with public static share(WebView, JSONObject, JsCallback, Handler)
            // becomes methodsByClass["Foo"]["share"]; classes sharing a simple name overwrite each
            // other's entry.
            Map<String, Method> map = new ArrayMap<>();
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                if ((method.getModifiers() & Modifier.PUBLIC) == 0) {
                    continue;
                }
                if ((method.getModifiers() & Modifier.STATIC) == 0) {
                    continue;
                }
                Class[] types = method.getParameterTypes();
                if (types == null || types.length != 4) {
                    continue;
                }
                if (!(WebView.class == types[0])) {
                    continue;
                }
                if (!(JSONObject.class == types[1])) {
                    continue;
                }
                if (!(JsCallback.class == types[2])) {
                    continue;
                }
                if (!(Handler.class == types[3])) {
                    continue;
                }
                map.put(method.getName(), method);
            }
            ((Map)methodsByClass).put(clazz.getSimpleName(), map);
        }
        ((List<Class>)pendingClasses).clear();
    }

    public ICoreProvider getCoreProvider() {
        try {
            // Logs and returns null when the router has no ICoreProvider or the lookup throws.
            IProvider provider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
            if (provider != null) {
                return (ICoreProvider) provider;
            } else {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return null;
    }
}
