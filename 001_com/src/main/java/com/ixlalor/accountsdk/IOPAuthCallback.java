/*
 * Binder interface for an auth callback that can cross processes. Stub is the receiving side: it
 * registers under the descriptor and unpacks incoming transactions into onResult or onCancel.
 * asInterface returns the local Stub when the binder lives in this process, or a Proxy that packs
 * each call into a Parcel and sends it to the remote binder. Both sides must agree on the
 * descriptor and the transaction codes.
 */
package com.ixlalor.accountsdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of an auth request across processes: the result bundle, or a cancel.
 */
public interface IOPAuthCallback extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IOPAuthCallback {
        private static final String DESCRIPTOR = "com.ixlalor.accountsdk.IOPAuthCallback";
        /**
         * The codes are the first call transaction and the next one. Proxy and onTransact use the
         * same pair, so renumbering one side breaks calls.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOPAuthCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub when the binder was made in this process, so
            // calls skip parceling. Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOPAuthCallback) {
                return (IOPAuthCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags whether a Bundle follows: nonzero reads the Bundle and 0
                    // gives null. This matches how Proxy.onResult writes it.
                    onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOPAuthCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first because onTransact enforces it before reading
                    // anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make the call wait for the reply. readException then rethrows any
                    // exception the remote side reported.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
