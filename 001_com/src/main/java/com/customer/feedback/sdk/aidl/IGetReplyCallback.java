/*
 * Defines a one-method Binder callback that delivers an integer reply count, plus the Stub and
 * Proxy that carry it between processes. A receiver subclasses Stub and implements
 * onReplyCallback; a sender turns the received IBinder into the interface with asInterface, which
 * yields the Stub itself in the same process or a Proxy otherwise. The Proxy writes the descriptor
 * and the count into a Parcel, and onTransact on the receiving Stub checks the descriptor, reads
 * the count back and invokes the implementation.
 */
package com.customer.feedback.sdk.aidl;

/**
 * <pre>
 * sdk功能返回数据的回调
 *
 * </pre>
 */
public interface IGetReplyCallback extends android.os.IInterface {
    /**
     * <pre>
     * 返回最新回复的数量
     * </pre>
     */
    void onReplyCallback(int replyCount) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.customer.feedback.sdk.aidl.IGetReplyCallback {
        private static final java.lang.String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IGetReplyCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // find this object and skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.customer.feedback.sdk.aidl.IGetReplyCallback interface,
         * generating a proxy if needed.
         */
        public static com.customer.feedback.sdk.aidl.IGetReplyCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under the descriptor is returned as is, so calls stay
            // direct with no marshalling.
            if (((iin != null) && (iin instanceof com.customer.feedback.sdk.aidl.IGetReplyCallback))) {
                return ((com.customer.feedback.sdk.aidl.IGetReplyCallback) iin);
            }
            return new com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.Proxy(obj);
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
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onReplyCallback: {
                    // Throws SecurityException if the caller's interface token is not DESCRIPTOR,
                    // so a parcel meant for another interface is rejected before its int is read.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onReplyCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.customer.feedback.sdk.aidl.IGetReplyCallback {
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
            public void onReplyCallback(int replyCount) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(replyCount);
                    // Flag 0 makes this a synchronous call that waits for the reply; a false
                    // return means the code was not handled, and only then does the call go to a
                    // default implementation, if one was set.
                    boolean _status = binder.transact(Stub.TRANSACTION_onReplyCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReplyCallback(replyCount);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.customer.feedback.sdk.aidl.IGetReplyCallback defaultImpl;
        }

        public static boolean setDefaultImpl(com.customer.feedback.sdk.aidl.IGetReplyCallback impl) {
            // Only the first non-null implementation sticks; later calls and null arguments return
            // false and leave it unchanged.
            if (Stub.Proxy.defaultImpl == null && impl != null) {
                Stub.Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.customer.feedback.sdk.aidl.IGetReplyCallback getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        static final int TRANSACTION_onReplyCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
