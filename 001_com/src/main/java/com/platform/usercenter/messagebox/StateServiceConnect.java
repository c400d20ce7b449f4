/*
 * A ServiceConnection base that holds its owner weakly and forwards connect and disconnect to
 * subclass hooks, along with the owner and a stored future task. mHasBound records whether the
 * connection is up, but it changes only while the owner is still reachable. Once the owner is
 * collected, both callbacks only report to IPCInjector.
 */
package com.platform.usercenter.messagebox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.lang.ref.WeakReference;

/**
 * cache the state of service connection, and prevents the occurrence of memory leaks
 */
@IgnoreTrace
public abstract class StateServiceConnect<T> implements ServiceConnection {
   /**
    * Set true only after the subclass hook returns, so it is still false while the future task
    * runs inside onServiceConnected.
    */
   public boolean mHasBound = false;
   public final WeakReference<T> mRef;
   /**
    * Handed to both hooks; it is null until setFutureTask is called and is never cleared after
    * use.
    */
   private Runnable futureTask;

   public StateServiceConnect(T ref) {
      mRef = new WeakReference<T>(ref);
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      IPCInjector.injectServiceConnection(name, service, "Account", "MsgBox", "StateServiceConnect", "onServiceConnected", false);
      final T ref = mRef.get();
      if (ref != null) {
         onServiceConnected(name, service, futureTask, ref);
         mHasBound = true;
      }
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      IPCInjector.injectServiceConnection(name, null, "Account", "MsgBox", "StateServiceConnect", "onServiceDisconnected", false);
      T ref = mRef.get();
      if (ref != null) {
         onServiceDisconnected(name, futureTask, ref);
         mHasBound = false;
      }
   }

   protected abstract void onServiceConnected(ComponentName name, IBinder service, Runnable task, T ref);

   protected abstract void onServiceDisconnected(ComponentName name, Runnable task, T ref);

    /**
     * Must be called before the bind it belongs to, because onServiceConnected reads it when the
     * system calls back.
     */
    public void setFutureTask(Runnable task) {
        this.futureTask = task;
    }
}
