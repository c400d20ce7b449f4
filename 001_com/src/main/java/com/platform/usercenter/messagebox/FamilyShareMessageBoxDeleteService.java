/*
 * Deletes one message-box entry per start command. It binds to MessageBoxService and calls
 * IMessageBox.delete with JSON built from the intent's tag and package extras. A delete issued
 * before the binding is up waits in mPendingTasks. FamilyShareStateServiceConnect stores the
 * binder into mMessageBox on connect and runs that queue through mRunPendingTasks, then clears
 * mMessageBox on disconnect. The binding is released in onDestroy, and each lifecycle method first
 * reports itself to ServiceInjector.
 */
package com.platform.usercenter.messagebox;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.service.UCForegroundService;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desciption a message box service that used to del msg
 */
@IgnoreTrace
public class FamilyShareMessageBoxDeleteService extends UCForegroundService {
    private static final String TAG = FamilyShareMessageBoxDeleteService.class.getSimpleName();
    private static final String ACTION_MSG_BOX_OPERATE_DELETE = "uc.action.messagebox.operate.delete";
    /**
     * Intent extra keys that onStartCommand reads for the entry's tag and package.
     */
    private static final String KEY_MSG_ENTITY_TAG = "msg_entity_tag";
    private static final String KEY_MSG_ENTITY_PKG = "msg_entity_pkg";
    /**
     * Binder proxy for MessageBoxService; it is set only between connect and disconnect, and
     * delete tasks skip the call while it is null.
     */
    private IMessageBox mMessageBox;

    /**
     * Receives the service through the base class's weak reference, so it writes mMessageBox only
     * while this service object is still reachable.
     */
    public static class FamilyShareStateServiceConnect extends StateServiceConnect<FamilyShareMessageBoxDeleteService> {
        public FamilyShareStateServiceConnect(FamilyShareMessageBoxDeleteService service) {
            super(service);
        }

        @Override
        protected void onServiceConnected(ComponentName name, IBinder service, Runnable task, FamilyShareMessageBoxDeleteService ref) {
            ref.mMessageBox = IMessageBox.Stub.asInterface(service);
            // bindAndDel always calls setFutureTask before binding, so task is mRunPendingTasks
            // here. It runs after mMessageBox is set, so queued deletes see the binder.
            task.run();
        }

        @Override
        protected void onServiceDisconnected(ComponentName name, Runnable task, FamilyShareMessageBoxDeleteService ref) {
            ref.mMessageBox = null;
        }
    }

    /**
     * Its mHasBound flag decides whether bindAndDel runs a delete at once or queues it.
     */
    private StateServiceConnect mServiceConnection = new FamilyShareStateServiceConnect(this);

    private final List<Runnable> mPendingTasks = new ArrayList<>();

    /**
     * Copies and clears the queue before running it, so each queued delete runs once and the loop
     * never iterates the list being emptied.
     */
    private final Runnable mRunPendingTasks = new Runnable() {
        @Override
        public void run() {
            List<Runnable> tasks = new ArrayList<>(mPendingTasks);
            mPendingTasks.clear();
            for (Runnable pending : tasks) {
                pending.run();
            }
        }
    };

    /**
     * Sends {"tag", "packageName"} to the message box's delete. If already bound it runs at once.
     * Otherwise it is queued with any other pending deletes, and all of them run once the
     * connection comes up.
     */
    private void bindAndDel(String tag, String pkg) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", tag);
                    object.put("packageName", pkg);
                    // If the binding has dropped, the delete is skipped without retry. Exceptions
                    // from building the JSON or from delete are logged, not rethrown.
                    if (null != mMessageBox) {
                        String result = mMessageBox.delete(object.toString());
                        UCLogUtil.d("FamilyShareMessageBoxDeleteService delete result =  " + result);
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            }
        };
        if (mServiceConnection.mHasBound) {
            task.run();
        } else {
            mPendingTasks.add(task);
            // The queue runner, not this single task, becomes the connect callback, so every
            // delete queued before the connection runs together.
            mServiceConnection.setFutureTask(mRunPendingTasks);
            Intent i = new Intent(this, MessageBoxService.class);
            // BIND_AUTO_CREATE starts MessageBoxService if it is not already running; the three
            // labels are passed through to IPCInjector.
            IPCInjector.injectBindService(this, i, mServiceConnection, Context.BIND_AUTO_CREATE, "Account", "MsgBox", "FamilyShareMessageBoxDeleteService", false);
        }
    }

    private void unbindService() {
        try {
            IPCInjector.injectUnbindService(this, mServiceConnection, "Account", "MsgBox", "FamilyShareMessageBoxDeleteService", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        super.onDestroy();
        // Unbinds after super.onDestroy, and any exception is swallowed so that teardown always
        // finishes.
        try {
            unbindService();
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        // A null intent carries nothing to delete, so the service asks not to be restarted.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        // A missing extra gives null, and JSONObject.put with a null value removes that key, so
        // the JSON then lacks it.
        String tag = "";
        String pkg = "";
        try {
            tag = intent.getStringExtra(KEY_MSG_ENTITY_TAG);
            pkg = intent.getStringExtra(KEY_MSG_ENTITY_PKG);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        bindAndDel(tag, pkg);
        // Asks the system to restart the service with this same intent if it is killed, so the
        // delete is attempted again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        // Returns null, so clients cannot bind to this service; it works only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        return super.onUnbind(intent);
    }
}
