package app.prinodor.core;

import android.os.IBinder;
import android.os.RemoteException;

import app.debuglog.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BinderCache {
    public final Map<String, IBinder> binders = Collections.synchronizedMap(new HashMap<>());
    public static volatile BinderCache instance;

    /**
     * The binder is stored before death cleanup is linked. If linkToDeath fails, for example
     * because the binder is already dead, the entry is removed again and a warning is logged.
     */
    public void cacheBinder(String componentName, IBinder binder) {
        binders.put(componentName, binder);
        try {
            binder.linkToDeath(new BinderDeathRecipient(this, componentName), 0);
        } catch (RemoteException e) {
            DebugLog.warn("Prinodor->BinderCache", e.toString());
            synchronized (binders) {
                if (binders.get(componentName) == binder) {
                    binders.remove(componentName);
                }
            }
        }
    }

    /**
     * Double-checked locking relies on the volatile field, so other threads see a fully built
     * instance.
     */
    public static BinderCache getInstance() {
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        return instance;
    }
}
