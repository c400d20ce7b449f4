/*
 * Declares a one-method Binder interface that returns a map of details for an integer theme. It
 * comes with a stub that dispatches incoming transactions and a proxy that marshals calls from
 * another process. The descriptor comes from CloudConstants.getDescriptor(), and both sides must
 * agree on it. The proxy writes the token and the theme, and the stub reads them in the same
 * order. The stub then calls getDetail and writes the resulting map after the no-exception marker.
 */
package com.platform.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import cloud.CloudConstants;

public interface IPhoneManagerService  extends IInterface {

    Map getDetail(int theme) throws RemoteException;

    static abstract class Stub extends Binder implements IPhoneManagerService {
        /**
         * Read once at class initialization. enforceInterface rejects any call whose token differs
         * from this value.
         */
        private static final String DESCRIPTOR = CloudConstants.getDescriptor();
        static final int TRANSACTION_GETDETAIL = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPhoneManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Same-process callers get the stub object itself; otherwise the binder is wrapped
                // in a proxy.
                return (iin !=null && iin instanceof IPhoneManagerService) ? ((IPhoneManagerService) iin) : new PhoneManagerProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_GETDETAIL: {
                    data.enforceInterface(DESCRIPTOR);
                    int theme = data.readInt();
                    Map detailMap = this.getDetail(theme);
                    reply.writeNoException();
                    // The map is flattened into the reply. The proxy reads it back with
                    // readHashMap, so the caller receives a HashMap whatever Map type the
                    // implementation returned.
                    reply.writeMap(detailMap);
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class PhoneManagerProxy implements IPhoneManagerService {
            private IBinder remote;

            PhoneManagerProxy(IBinder binder) {
                this.remote = binder;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Map getDetail(int theme) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel rely = Parcel.obtain();
                Map mapResult = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(theme);
                    remote.transact(TRANSACTION_GETDETAIL, data, rely, 0);
                    rely.readException();
                    // readHashMap needs a class loader to rebuild non-primitive values, so the
                    // proxy passes its own class's loader.
                    mapResult = rely.readHashMap(PhoneManagerProxy.class.getClassLoader());
                } finally {
                    // Recycled in finally so both parcels return to the pool even if transact or
                    // readException throws.
                    rely.recycle();
                    data.recycle();
                }
                return mapResult;
            }
        }
    }
}
