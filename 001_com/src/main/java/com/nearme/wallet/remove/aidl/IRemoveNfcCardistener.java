/*
 * Declares the callback contract through which the other process reports removal progress, a final
 * result and a list of RemoveNfcCardBean items back to a client. The client implements Stub and
 * passes it through IRemoveNfcCardInterface.registerRemoveListener. The calling process then holds
 * it as a Proxy, whose calls are written under fixed transaction codes and dispatched by the
 * client's onTransact to its implementation. Bundles travel behind a presence flag and the list
 * through RemoveNfcCardBean.CREATOR. The same default-implementation fallback as the service
 * interface applies when a transaction is not handled.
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
 * 移除结果aidl
 */
public interface IRemoveNfcCardistener extends IInterface {

    void removeNfcCardProgress(Bundle progress) throws RemoteException;

    void removeNfcCardResult(Bundle bundle) throws RemoteException;

    /**
     * The list may be null; it is written as a null typed list and arrives as null.
     */
    void removeCallbackList(List<RemoveNfcCardBean> list) throws RemoteException;

    abstract class Stub extends Binder implements IRemoveNfcCardistener {

        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IRemoveNfcCardistener";

        /**
         * Numbered from FIRST_CALL_TRANSACTION in this order; the Proxy in one process and the
         * Stub in the other must agree on every value.
         */
        public static final int TRANSACTION_removeNfcCardProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_removeNfcCardResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_removeCallbackList = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Makes queryLocalInterface return this object, so a listener used in its own process is
         * called directly, without marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, and a same-process Stub is returned as itself. Any other binder becomes
         * a new Proxy on each call, so the wrapper is never the same instance twice.
         */
        public static IRemoveNfcCardistener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (iInterface == null || !(iInterface instanceof IRemoveNfcCardistener)) {
                    return new IRemoveNfcCardistener.Stub.Proxy(iBinder);
                } else {
                    return (IRemoveNfcCardistener) iInterface;
                }
            }
        }

        public static IRemoveNfcCardistener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Works only once: a stored value makes any later call throw IllegalStateException, and
         * null returns false without storing.
         */
        public static boolean setDefaultImpl(IRemoveNfcCardistener iRemoveNfcCardistener) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRemoveNfcCardistener == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRemoveNfcCardistener;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * The shared bundle variable is assigned in each Bundle branch before use. Each branch
         * checks the token, reads the arguments, calls the implementation and writes a clean
         * status.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle bundle;
            switch (code) {
                case TRANSACTION_removeNfcCardProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the sender passed null and no Bundle bytes follow; any other
                    // value means a Bundle follows.
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }

                    this.removeNfcCardProgress(bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeNfcCardResult: {
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }

                    this.removeNfcCardResult(bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCallbackList: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList reads a count and then builds each element with
                    // RemoveNfcCardBean.CREATOR; the count of -1 that writeTypedList writes for a
                    // null list gives null. The bean's writeToParcel and CREATOR must read and
                    // write fields in the same order.
                    this.removeCallbackList(data.createTypedArrayList(RemoveNfcCardBean.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                // This code is answered with the descriptor alone, without enforceInterface or a
                // status header.
                case 1598968902: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Held by the process that reports back; each method becomes a blocking transact to the
         * client's Stub.
         */
        public static class Proxy implements IRemoveNfcCardistener {
            /**
             * Static, so one fallback is shared by every Proxy of this interface in the process.
             */
            public static IRemoveNfcCardistener sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public void removeCallbackList(List<RemoveNfcCardBean> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the size, or -1 for null, followed by each element through its own
                    // writeToParcel, which is the layout createTypedArrayList expects.
                    data.writeTypedList(list);
                    // The default implementation is used only when transact returns false and one
                    // is set; otherwise readException rethrows any exception the client's callback
                    // raised.
                    if (this.mRemote.transact(TRANSACTION_removeCallbackList, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeCallbackList(list);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void removeNfcCardProgress(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // 1 plus the Bundle, or 0 alone for null, so the Stub knows whether to
                    // unmarshal.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (this.mRemote.transact(TRANSACTION_removeNfcCardProgress, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeNfcCardProgress(bundle);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void removeNfcCardResult(Bundle bundle) throws RemoteException {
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

                    // Same fallback rule as removeCallbackList; the default implementation
                    // receives the caller's own Bundle object.
                    if (this.mRemote.transact(TRANSACTION_removeNfcCardResult, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeNfcCardResult(bundle);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op listener: every callback does nothing and asBinder returns null, so it is meant for
     * local use such as setDefaultImpl rather than for sending across processes.
     */
    class Default implements IRemoveNfcCardistener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void removeNfcCardProgress(Bundle progress) throws RemoteException {

        }

        @Override
        public void removeNfcCardResult(Bundle bundle) throws RemoteException {

        }

        @Override
        public void removeCallbackList(List<RemoveNfcCardBean> list) throws RemoteException {

        }
    }
}
