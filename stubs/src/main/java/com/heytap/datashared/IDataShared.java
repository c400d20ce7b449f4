// Stand-in for the device's data-share (migration) service interface (a device service, not served): only a service in this process answers; a remote binder gives no interface.
package com.heytap.datashared;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataShared extends IInterface {

    boolean deleteAllFiles(String packageName) throws RemoteException;

    Uri getFilePath(String packageName, String path) throws RemoteException;

    boolean isFileExists(String packageName, String path) throws RemoteException;

    void setDebug(String packageName, boolean isDebug) throws RemoteException;

    abstract class Stub extends Binder implements IDataShared {
        private static final String DESCRIPTOR = "com.heytap.datashared.IDataShared";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataShared asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDataShared ? (IDataShared) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
