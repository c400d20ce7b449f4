/*
 * Defines a Binder interface with three calls: one returns a map, one deletes data, one syncs
 * switch values. The caller side is Proxy2, which asInterface hands out when the binder lives in
 * another process. Each proxy call writes the interface token, sends a fixed transaction code and
 * reads the reply. On the receiving side, Stub.onTransact checks the token, runs the matching
 * method and writes the result back. A static default implementation, set at most once, takes over
 * a call when transact returns false.
 */
package com.ixlalor.cloud;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IAccountLogoutClearDataTips extends IInterface {
    void doDeleteData() throws RemoteException;

    void doSyncModuleSwitchValue() throws RemoteException;

    Map getDirtyInfo() throws RemoteException;

    abstract class Stub extends Binder implements IAccountLogoutClearDataTips {
        /**
         * The token written by every proxy call and checked by enforceInterface in onTransact, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.ixlalor.cloud.IAccountLogoutClearDataTips";
        /**
         * These codes must match the literal 1, 2 and 3 that the proxy methods pass to transact
         * and the branches in onTransact.
         */
        static final int TRANSACTION_doDeleteData = 2;
        static final int TRANSACTION_doSyncModuleSwitchValue = 3;
        static final int TRANSACTION_getDirtyInfo = 1;

        private static class Proxy2 implements IAccountLogoutClearDataTips {
            /**
             * Shared by all proxies and set through Stub.setDefaultImpl. It is consulted only when
             * transact reports that the call was not handled.
             */
            public static IAccountLogoutClearDataTips defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ixlalor.cloud.IAccountLogoutClearDataTips
            public Map getDirtyInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAccountLogoutClearDataTips.Stub.DESCRIPTOR);
                    // A false return from transact with a default implementation present sends the
                    // call to that local object, and no reply is read.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && IAccountLogoutClearDataTips.Stub.getDefaultImpl() != null) {
                        return IAccountLogoutClearDataTips.Stub.getDefaultImpl().getDirtyInfo();
                    }
                    // A remote exception written by writeNoException's counterpart is rethrown
                    // here, before the map is read, matching the order in onTransact.
                    obtain2.readException();
                    return obtain2.readHashMap(getClass().getClassLoader());
                } finally {
                    // Both parcels came from the pool in Parcel.obtain, so they are returned in
                    // finally even if reading throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ixlalor.cloud.IAccountLogoutClearDataTips
            public void doDeleteData() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAccountLogoutClearDataTips.Stub.DESCRIPTOR);
                    // This is the same fallback as getDirtyInfo with the test inverted: reply
                    // parsing happens unless transact failed and a default exists.
                    if (this.remote.transact(2, obtain, obtain2, 0) || IAccountLogoutClearDataTips.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        IAccountLogoutClearDataTips.Stub.getDefaultImpl().doDeleteData();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ixlalor.cloud.IAccountLogoutClearDataTips
            public void doSyncModuleSwitchValue() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAccountLogoutClearDataTips.Stub.DESCRIPTOR);
                    if (this.remote.transact(3, obtain, obtain2, 0) || IAccountLogoutClearDataTips.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        IAccountLogoutClearDataTips.Stub.getDefaultImpl().doSyncModuleSwitchValue();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself when the binder is local to this process, avoiding parceling.
         * Otherwise it wraps the binder in a new Proxy2. A null binder yields null.
         */
        public static IAccountLogoutClearDataTips asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IAccountLogoutClearDataTips)) ? new Proxy2(iBinder) : (IAccountLogoutClearDataTips) queryLocalInterface;
        }

        public static IAccountLogoutClearDataTips getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * Accepts only the first non-null implementation. For example, a second call after a
         * successful one returns false and leaves the first in place.
         */
        public static boolean setDefaultImpl(IAccountLogoutClearDataTips iAccountLogoutClearDataTips) {
            if (Proxy2.defaultImpl != null || iAccountLogoutClearDataTips == null) {
                return false;
            }
            Proxy2.defaultImpl = iAccountLogoutClearDataTips;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // The nested tests dispatch by code: 1 goes to getDirtyInfo, 2 to doDeleteData, 3 to
            // doSyncModuleSwitchValue. Anything else is either the Binder interface query or is
            // passed to the superclass.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // This is the platform's interface-descriptor query, answered with
                        // DESCRIPTOR and without an interface check.
                        if (code != 1598968902) {
                            return super.onTransact(code, parcel, parcel2, flags);
                        }
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    doSyncModuleSwitchValue();
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                doDeleteData();
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            Map dirtyInfo = getDirtyInfo();
            parcel2.writeNoException();
            // The no-exception marker precedes the map because the proxy calls readException
            // before readHashMap.
            parcel2.writeMap(dirtyInfo);
            return true;
        }
    }
}
