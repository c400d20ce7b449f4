// Stand-in for the system's removable-app service callback interface (a device service, not served): the app's client receives restore results through it.
package com.oplus.exsystemservice.removableapp.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemovableAppClient extends IInterface {

    void onRestoreFinished(int result, String packageName, Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements IRemovableAppClient {
        private static final String DESCRIPTOR = "com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
