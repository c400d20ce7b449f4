package com.platform.usercenter.account.ams.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * The binder interface of the account service: another app sends one request, and the result comes
 * back through callback.
 */
public interface IAmsBinder extends IInterface {

    void execute(IpcRequest request, ResultReceiver callback) throws RemoteException;

    /** The service side: reads a request from a transaction and hands it to execute. */
    abstract class Stub extends Binder implements IAmsBinder {

        private static final String DESCRIPTOR = "com.platform.usercenter.account.ams.ipc.IAmsBinder";
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_execute) {
                data.enforceInterface(DESCRIPTOR);
                IpcRequest request = data.readInt() != 0 ? IpcRequest.CREATOR.createFromParcel(data) : null;
                ResultReceiver callback = data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null;
                execute(request, callback);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
