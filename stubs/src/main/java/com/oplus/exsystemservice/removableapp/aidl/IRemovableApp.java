// Stand-in for the system's removable-app service interface (a device service, not served): only a service in this process answers; a remote binder gives no interface.
package com.oplus.exsystemservice.removableapp.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemovableApp extends IInterface {

    void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IRemovableApp {
        private static final String DESCRIPTOR = "com.oplus.exsystemservice.removableapp.aidl.IRemovableApp";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemovableApp asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemovableApp ? (IRemovableApp) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
