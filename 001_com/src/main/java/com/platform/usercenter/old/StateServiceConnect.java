/*
 * Base ServiceConnection that holds its owner weakly and forwards connect and disconnect events,
 * together with an optional pending Runnable, to subclass hooks. It forwards them only while the
 * owner is still reachable. Each event is first reported to IPCInjector. mHasBound follows the
 * last forwarded event; if the owner has been collected, events are dropped and mHasBound keeps
 * its old value.
 */
package com.platform.usercenter.old;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.lang.ref.WeakReference;

@IgnoreTrace
public abstract class StateServiceConnect<T> implements ServiceConnection {

    public boolean mHasBound = false;
    public final WeakReference<T> mRef;
    /**
     * Set through setFutureTask before an event fires; its value at that moment is what the hooks
     * receive, possibly null.
     */
    private Runnable futureTask;

    public StateServiceConnect(T t) {
        mRef = new WeakReference<>(t);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // add ipc sdk
        IPCInjector.injectServiceConnection(name, service, "Account", "Diff_Ui", "StateServiceConnect", "onServiceConnected", false);

        T t = mRef.get();
        if (t != null) {
            onServiceConnected(name, service, futureTask, t);
            mHasBound = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // add ipc sdk
        IPCInjector.injectServiceConnection(name, null, "Account", "Diff_Ui", "StateServiceConnect", "onServiceDisconnected", false);

        T t = mRef.get();
        if (t != null) {
            onServiceDisconnected(name, futureTask, t);
            mHasBound = false;
        }
    }

    public void setFutureTask(Runnable futureTask) {
        this.futureTask = futureTask;
    }

    protected abstract void onServiceConnected(ComponentName name, IBinder service, Runnable task, T t);

    protected abstract void onServiceDisconnected(ComponentName name, Runnable runnable, T t);
}
