// Stand-in for the data-migration app's service interface (a device service, not served): only a local binder is returned.
package com.heytap.datashared;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataShared extends IInterface {
    boolean deleteAllFiles(String packageName) throws RemoteException;

    Uri getFilePath(String packageName, String path) throws RemoteException;

    boolean isFileExists(String packageName, String path) throws RemoteException;

    void setDebug(String packageName, boolean isDebug) throws RemoteException;

    abstract class Stub {
        public static IDataShared asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.heytap.datashared.IDataShared");
            return local instanceof IDataShared ? (IDataShared) local : null;
        }
    }
}
