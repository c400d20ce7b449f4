/*
 * Binder interface for one callback that delivers a Bundle. Stub is the receiving side: it unpacks
 * the transaction and calls queryDpLinkCallback. Proxy is the calling side: it packs the bundle
 * and sends it. Both sides must agree on DESCRIPTOR, the transaction code and the layout of a
 * presence flag followed by the bundle.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that receives the wallet's open link (aidl).
 */
public interface IGetDpLinklistener extends IInterface {

    void queryDpLinkCallback(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IGetDpLinklistener {

        /**
         * Checked by enforceInterface on receipt and returned for INTERFACE_TRANSACTION, so it
         * must be the same on both ends.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IGetDpLinklistener";

        public static final int TRANSACTION_queryDpLinkCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Registers this object under DESCRIPTOR, which lets asInterface find it through
         * queryLocalInterface in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object itself when it lives in this
         * process, so those calls skip parceling. Any other binder is wrapped in a Proxy that
         * sends transactions.
         */
        public static IGetDpLinklistener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IGetDpLinklistener) {
                return (IGetDpLinklistener) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_queryDpLinkCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 0 means the sender passed null; any other value means a bundle
                    // follows.
                    Bundle bundle = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.queryDpLinkCallback(bundle);
                    // Lets the Proxy's readException find no error after the callback returns.
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IGetDpLinklistener {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void queryDpLinkCallback(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call wait until the receiving side has finished.
                    this.mRemote.transact(TRANSACTION_queryDpLinkCallback, data, reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycles both parcels even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
