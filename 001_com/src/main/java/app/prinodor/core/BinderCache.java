package app.prinodor.core;

import android.os.IBinder;
import android.os.RemoteException;

import app.debuglog.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class BinderCache {
    public final Map<String, IBinder> binders = new HashMap<>();
    public static volatile BinderCache instance;

    /**
     * The binder is stored before death cleanup is linked. If linkToDeath fails, for example
     * because the binder is already dead, the entry stays cached and only a warning is logged.
     */
    public void cacheBinder(String componentName, IBinder binder) {
        binders.put(componentName, binder);
        try {
            binder.linkToDeath(new BinderDeathRecipient(this, componentName), 0);
        } catch (RemoteException e) {
            DebugLog.warn("Prinodor->BinderCache", e.toString());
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
