/*
 * Defines a Binder contract of four message operations that each return a string, with
 * hand-written marshalling on both sides. A caller turns an IBinder into an IMessageBox through
 * Stub.asInterface. That returns the local object when the binder lives in the same process, and
 * otherwise wraps it in MessageBoxProxy. The proxy writes the interface token and the arguments
 * into a Parcel, sends them under a transaction code, then reads an exception marker and a string.
 * Stub.onTransact on the service side reads the same fields in the same order, calls the abstract
 * method and writes the reply. Both sides share DESCRIPTOR and the codes, so their write and read
 * order must match exactly.
 */
package com.platform.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

public interface IMessageBox extends IInterface {
    /**
     * 插入一条新的消息
     * @param message 消息体
     */
    String insert(String message) throws RemoteException;

    /**
     * 更新指定的消息
     * @param message 消息体
     */
    String update(String message) throws RemoteException;

    /**
     * 删除指定的消息
     * @param message 消息体
     */
    String delete(String message) throws RemoteException;

    /**
     * 按版本号插入一条消息
     * @param message 消息体
     * @param versionCode 版本号
     */
    String insertByVersion(String message, int versionCode, boolean isMore) throws RemoteException;

    /**
     * Service implementations extend this class and supply the four methods. The constructor
     * registers the object under DESCRIPTOR so that queryLocalInterface can find it when the
     * caller is in the same process.
     */
    abstract class Stub extends android.os.Binder implements IMessageBox {
        /**
         * Computed once when the class initializes, and it embeds the value returned by
         * UCDeviceInfoUtil.getBrand(). Client and service must arrive at the same string,
         * otherwise enforceInterface rejects every call.
         */
        private static final String DESCRIPTOR = "com." + UCDeviceInfoUtil.getBrand() +".usercenter.messagebox.aidl.IMessageBox";
        /**
         * Transaction codes sent by the proxy and dispatched in onTransact. They must stay
         * distinct and identical on both sides of the binder.
         */
        static final int TRANSACTION_INSERT = 1;
        static final int TRANSACTION_UPDATE = 2;
        static final int TRANSACTION_DELETE = 3;
        static final int TRANSACTION_INSERTBYVERSION = 4;
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A non-null local interface is used only if it really is
         * an IMessageBox; anything else is wrapped in a new proxy.
         */
        public static IMessageBox asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IMessageBox) ? ((IMessageBox) iin) : new MessageBoxProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case checks the interface token before reading arguments. It then writes
            // writeNoException followed by the result, which is the layout the proxy's
            // readException and readString expect.
            switch (code) {
                // A descriptor query is answered without enforceInterface, because the caller
                // sends no token with it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_INSERT: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    String result = this.insert(message);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_UPDATE: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    String result =  this.update(message);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_DELETE: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    String result = this.delete(message);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_INSERTBYVERSION: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    int version = data.readInt();
                    // The boolean travels as an int, and any non-zero value reads as true. This
                    // matches the proxy's 1 or 0 encoding.
                    boolean isMore = data.readInt() != 0;
                    String result = this.insertByVersion(message, version, isMore);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                    default:{
                    // Codes other than the four above go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a binder in another process. It keeps only the remote IBinder, which
         * asBinder returns.
         */
        private static class MessageBoxProxy implements IMessageBox {
            private IBinder remote;

            MessageBoxProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String insert(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                // Both parcels come from the pool. They are recycled in finally, so they return to
                // the pool even when transact throws or readException rethrows a service-side
                // exception.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    this.remote.transact(TRANSACTION_INSERT, data, reply, 0);
                    // Rethrows any exception the stub recorded. It must come before readString
                    // because the stub writes the exception marker first.
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String update(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    this.remote.transact(TRANSACTION_UPDATE, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String delete(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    this.remote.transact(TRANSACTION_DELETE, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String insertByVersion(String message, int version, boolean isMore) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    data.writeInt(version);
                    // Encoded as 1 or 0 to match the stub's readInt() != 0 check.
                    data.writeInt(isMore ? 1 : 0);
                    this.remote.transact(TRANSACTION_INSERTBYVERSION, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
