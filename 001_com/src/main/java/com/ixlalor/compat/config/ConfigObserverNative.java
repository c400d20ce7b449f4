/*
 * Wraps a config observer that calls back with a JSONArray when the named config updates. The
 * constructor picks one backing object: a ConfigObserverWrapper on SDK 29+ when a_2.a() is true,
 * or otherwise, on SDK 26, 28 or 29+, a reflectively built ConfigObserver instance whose callback
 * is a dynamic proxy. onChange, register and unregister re-check the same condition and call the
 * matching backing object, so they rely on the constructor having set that branch's fields. Other
 * SDK levels throw OPRuntimeException everywhere, including construction.
 */
package com.ixlalor.compat.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.config.ConfigObserverWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONArray;

public class ConfigObserverNative {
    private static final String CONFIG_OBSERVER = "com.ixlalor.config.ConfigObserver";
    /**
     * Set only on the wrapper route, and left null on the reflective route.
     */
    private ConfigObserverWrapper mConfigObserverWrapper;
    private Class<?> mConfigObserverClass;

    /**
     * Instance of the class held in mConfigObserverClass; it is created in the constructor and
     * used as the target of every reflective call.
     */
    private Object mConfigObserverInst;

    /**
     * Caller-side callback; both routes adapt their own updater type to this interface.
     */
    public interface ConfigUpdaterNative {
        void updateConfig(JSONArray configArray);
    }

    public void onChange(boolean selfChange) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            this.mConfigObserverWrapper.onChange(selfChange);
            return;
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            c_2.a(c_2.a(this.mConfigObserverClass, "onChange"), this.mConfigObserverInst);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public void register() {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            this.mConfigObserverWrapper.register();
            return;
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            c_2.a(c_2.a(this.mConfigObserverClass, "register"), this.mConfigObserverInst);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public void unregister() {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            this.mConfigObserverWrapper.unregister();
            return;
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            c_2.a(c_2.a(this.mConfigObserverClass, "unregister"), this.mConfigObserverInst);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public ConfigObserverNative(Context context, Handler handler, final ConfigUpdaterNative configUpdaterNative, String configName) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            this.mConfigObserverWrapper = new ConfigObserverWrapper(context, handler, new ConfigObserverWrapper.ConfigUpdaterWrapper() {
                @Override
                public void updateConfig(JSONArray configArray) {
                    configUpdaterNative.updateConfig(configArray);
                }
            }, configName);
        } else if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            try {
                this.mConfigObserverClass = d.c.d.a.a_2.a(CONFIG_OBSERVER);
                Class<?> updaterClass = d.c.d.a.a_2.a(this.mConfigObserverClass, "ConfigUpdater");
                // getConstructor only returns public constructors, and the parameter types must
                // match Context, Handler, the nested ConfigUpdater type and String, in that order.
                Constructor<?> constructor = this.mConfigObserverClass.getConstructor(new Class[]{Context.class, Handler.class, updaterClass, String.class});
                constructor.setAccessible(true);
                // Forward ConfigUpdater callbacks from the hidden class to the caller's updater
                this.mConfigObserverInst = constructor.newInstance(new Object[]{context, handler, Proxy.newProxyInstance(updaterClass.getClassLoader(), new Class[]{updaterClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("updateConfig".equals(method.getName())) {
                            configUpdaterNative.updateConfig((JSONArray) args[0]);
                        }
                        return null;
                    }
                }), configName});
            } catch (ReflectiveOperationException e) {
                // Any reflective failure during lookup or construction becomes an
                // OPRuntimeException whose message is the original exception's toString.
                throw new OPRuntimeException(e.toString());
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
