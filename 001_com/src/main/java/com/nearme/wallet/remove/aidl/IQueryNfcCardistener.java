/*
 * Binder interface for one callback that delivers a Bundle of extras and a list of
 * RemoveNfcCardBean. Stub receives a transaction, unpacks it and calls queryNfcCardCallback, and
 * Proxy packs the arguments and sends them. The layout is fixed as interface token, presence flag,
 * optional bundle, then the typed list, and both sides must use it in that order.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nearme.wallet.remove.bean.RemoveNfcCardBean;

import java.util.List;

/**
 * Callback that receives the wallet's card list (aidl).
 */
public interface IQueryNfcCardistener extends IInterface {

    void queryNfcCardCallback(Bundle extras, List<RemoveNfcCardBean> cardBeans) throws RemoteException;

    abstract class Stub extends Binder implements IQueryNfcCardistener {

        /**
         * Must match on both ends, because enforceInterface rejects a transaction whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IQueryNfcCardistener";

        /**
         * This is the only call, so it takes the first transaction code.
         */
        public static final int TRANSACTION_queryNfcCardCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, an object in this process is returned directly, and any other
         * binder is wrapped in a Proxy.
         */
        public static IQueryNfcCardistener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IQueryNfcCardistener) {
                return (IQueryNfcCardistener) iInterface;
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
                case TRANSACTION_queryNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read before the list, matching the Proxy's write order; a flag of 0 means
                    // null extras.
                    Bundle extras = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    // createTypedArrayList rebuilds each card with the bean's CREATOR, and a list
                    // written as null arrives as null.
                    this.queryNfcCardCallback(extras, data.createTypedArrayList(RemoveNfcCardBean.CREATOR));
                    // Lets the Proxy's readException find no error.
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

        public static class Proxy implements IQueryNfcCardistener {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void queryNfcCardCallback(Bundle extras, List<RemoveNfcCardBean> cardBeans) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag tells the receiver whether a bundle follows, so null extras survive
                    // the trip.
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Writes the count and then each card; a null list is written so that the
                    // other side reads null.
                    data.writeTypedList(cardBeans);
                    // Flags 0 make the call block until queryNfcCardCallback on the other side
                    // returns.
                    this.mRemote.transact(TRANSACTION_queryNfcCardCallback, data, reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // The finally block recycles both parcels on every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
