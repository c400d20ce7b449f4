/*
 * Declares the Binder interface of a reply-query service with its Stub and Proxy. A client can ask
 * for the number of new replies for a client ID, call enableNotify with a tag, and register or
 * unregister an IGetReplyCallback under a tag. The serving side subclasses Stub; a client wraps
 * the service's IBinder with asInterface and calls the Proxy, which marshals arguments into a
 * Parcel under a transaction code. onTransact on the Stub unpacks them in the same order, calls
 * the implementation and writes back an int result or only the no-exception marker. Both sides
 * must agree on the descriptor and the four transaction codes.
 */
package com.customer.feedback.sdk.aidl;

public interface IQueryService extends android.os.IInterface {
    int getNewReplyCount(java.lang.String clientID) throws android.os.RemoteException;

    void enableNotify(java.lang.String notifyTag) throws android.os.RemoteException;

    void registerGetReplyCallback(com.customer.feedback.sdk.aidl.IGetReplyCallback callback, java.lang.String notifyTag) throws android.os.RemoteException;

    void unregisterGetReplyCallback(java.lang.String notifyTag) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.customer.feedback.sdk.aidl.IQueryService {
        private static final java.lang.String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IQueryService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface hand this object straight to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.customer.feedback.sdk.aidl.IQueryService interface,
         * generating a proxy if needed.
         */
        public static com.customer.feedback.sdk.aidl.IQueryService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the Stub itself; a remote binder, or one whose local
            // interface was attached under another descriptor, is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof com.customer.feedback.sdk.aidl.IQueryService))) {
                return ((com.customer.feedback.sdk.aidl.IQueryService) iin);
            }
            return new com.customer.feedback.sdk.aidl.IQueryService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor, without running
                    // any method.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getNewReplyCount: {
                    // Rejects the parcel with a SecurityException when its interface token is not
                    // this descriptor.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _result = this.getNewReplyCount(_arg0);
                    // The no-exception marker must precede the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enableNotify: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.enableNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerGetReplyCallback: {
                    data.enforceInterface(descriptor);
                    com.customer.feedback.sdk.aidl.IGetReplyCallback _arg0;
                    // The callback arrives as a raw binder and is turned back into an
                    // IGetReplyCallback, which is a Proxy unless the callback object lives in this
                    // same process; a null binder yields null.
                    _arg0 = com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.registerGetReplyCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterGetReplyCallback: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.unregisterGetReplyCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.customer.feedback.sdk.aidl.IQueryService {
            private android.os.IBinder binder;

            Proxy(android.os.IBinder remote) {
                binder = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return binder;
            }

            /**
             * Interface methods
             */
            @Override
            public int getNewReplyCount(java.lang.String clientID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientID);
                    // Flag 0 blocks until the service replies. A false return from transact means
                    // the code went unhandled; the call then goes to the default implementation if
                    // one was set, and otherwise proceeds to read the reply.
                    boolean _status = binder.transact(Stub.TRANSACTION_getNewReplyCount, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getNewReplyCount(clientID);
                    }
                    // readException rethrows an exception the service reported, so the int is read
                    // only after a normal return.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions and the
                    // early default-implementation return.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enableNotify(java.lang.String notifyTag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as getNewReplyCount but with no result, so the reply carries
                    // only the exception status.
                    _data.writeString(notifyTag);
                    boolean _status = binder.transact(Stub.TRANSACTION_enableNotify, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().enableNotify(notifyTag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerGetReplyCallback(com.customer.feedback.sdk.aidl.IGetReplyCallback callback, java.lang.String notifyTag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder is sent, so the service calls back through it; a
                    // null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeString(notifyTag);
                    boolean _status = binder.transact(Stub.TRANSACTION_registerGetReplyCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerGetReplyCallback(callback, notifyTag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterGetReplyCallback(java.lang.String notifyTag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(notifyTag);
                    boolean _status = binder.transact(Stub.TRANSACTION_unregisterGetReplyCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterGetReplyCallback(notifyTag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy of this interface in the process and assigned only through
             * setDefaultImpl.
             */
            public static com.customer.feedback.sdk.aidl.IQueryService defaultImpl;
        }

        public static boolean setDefaultImpl(com.customer.feedback.sdk.aidl.IQueryService impl) {
            // The first non-null implementation wins; further calls, and any null argument, return
            // false without replacing it.
            if (Stub.Proxy.defaultImpl == null && impl != null) {
                Stub.Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.customer.feedback.sdk.aidl.IQueryService getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, and Stub and Proxy both
         * rely on these values, so renumbering breaks any peer built with the old ones.
         */
        static final int TRANSACTION_getNewReplyCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_enableNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerGetReplyCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_unregisterGetReplyCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
