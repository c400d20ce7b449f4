/*
 * Declares the Binder interface through which a client asks another process to query and remove
 * NFC cards, register and unregister listeners, fetch a link through a listener, run a
 * Bundle-described action and read a version string. Callers turn an IBinder into this interface
 * with Stub.asInterface. In the same process that yields the Stub subclass itself; otherwise it
 * yields a Proxy that writes each call into a Parcel under a fixed transaction code. On the
 * receiving side, Stub.onTransact reads the arguments back under the same code and calls the
 * concrete implementation. Every method but queryVersion returns void, so a reply carries only
 * exception status or that one string. Default is a do-nothing implementation, and an
 * implementation registered through setDefaultImpl can take over a call whose transaction was not
 * handled.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 移除小卡服务接口
 */
public interface IRemoveNfcCardInterface extends IInterface {

    void queryNfcCard() throws RemoteException;

    /**
     * The Bundle may be null; the Proxy sends a 0 flag in its place and the Stub hands null to the
     * implementation.
     */
    void removeNfcCardFromDevice(Bundle bundle) throws RemoteException;

    void removeAllCardFromDevice() throws RemoteException;

    /**
     * For a remote caller the listener arrives as a new Proxy object on each call, so it will not
     * be the same instance passed to registerQueryListener; only its asBinder() can match the
     * earlier registration.
     */
    void unRegisterQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException;

    void registerQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException;

    void registerRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException;

    void unRegisterRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException;

    /**
     * The reply carries no link, so any result can reach the caller only through the listener
     * binder passed here.
     */
    void getOpenWalletDpLink(IGetDpLinklistener listener) throws RemoteException;

    void doAnyAction(Bundle bundle) throws RemoteException;

    /**
     * The only method whose reply carries a value; it may be null, and Default returns null.
     */
    String queryVersion() throws RemoteException;

    void unRegisterDpLinkListener(IGetDpLinklistener getDpLinklistener) throws RemoteException;

    /**
     * Receiving side: a concrete subclass implements the interface methods, and this Binder object
     * is what other processes hold and call into.
     */
    abstract class Stub extends Binder implements IRemoveNfcCardInterface {

        /**
         * Every Proxy call writes this token first and every Stub branch checks it with
         * enforceInterface, so both processes must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in this order, not the order the methods
         * are declared above; for example queryVersion is +0 and getOpenWalletDpLink is +9. Proxy
         * and Stub in different processes must agree on every number, so renumbering breaks calls
         * between peers that disagree.
         */
        public static final int TRANSACTION_queryVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_queryNfcCard = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_registerQueryListener = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_unRegisterQueryListener = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static final int TRANSACTION_removeNfcCardFromDevice = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public static final int TRANSACTION_removeAllCardFromDevice = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public static final int TRANSACTION_registerRemoveListener = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public static final int TRANSACTION_unRegisterRemoveListener = (IBinder.FIRST_CALL_TRANSACTION + 7);

        public static final int TRANSACTION_doAnyAction = (IBinder.FIRST_CALL_TRANSACTION + 8);

        public static final int TRANSACTION_getOpenWalletDpLink = (IBinder.FIRST_CALL_TRANSACTION + 9);

        public static final int TRANSACTION_unRegisterDpLinkListener = (IBinder.FIRST_CALL_TRANSACTION + 10);

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface return it, which lets
         * asInterface skip the Proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that already holds a local object of this type is
         * returned as that object, so calls are direct Java calls with no Parcel. Any other
         * binder, such as one from another process, is wrapped in a new Proxy on each call.
         */
        public static IRemoveNfcCardInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (localInterface == null || !(localInterface instanceof IRemoveNfcCardInterface)) {
                    return new IRemoveNfcCardInterface.Stub.Proxy(iBinder);
                } else {
                    return (IRemoveNfcCardInterface) localInterface;
                }
            }
        }

        /**
         * Reads the static slot shared by every Proxy of this interface; it stays null until
         * setDefaultImpl succeeds.
         */
        public static IRemoveNfcCardInterface getDefaultImpl() {
            return IRemoveNfcCardInterface.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Works only once: the first non-null argument is stored and gives true, and null gives
         * false and leaves the slot empty. Once a value is stored, any further call throws
         * IllegalStateException, even with null, because that check comes first.
         */
        public static boolean setDefaultImpl(IRemoveNfcCardInterface iRemoveNfcCardInterface) {
            if (IRemoveNfcCardInterface.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRemoveNfcCardInterface == null) {
                return false;
            } else {
                IRemoveNfcCardInterface.Stub.Proxy.sDefaultImpl = iRemoveNfcCardInterface;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each branch calls enforceInterface first, which throws SecurityException on a token
         * mismatch, then reads arguments in the order the Proxy wrote them, calls the
         * implementation and writes a clean status with writeNoException. Returning true tells
         * Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This one code is answered before the switch by writing only the descriptor, with no
            // enforceInterface check and no status header.
            if (code != 1598968902) {
                switch (code) {
                    case TRANSACTION_queryVersion: {
                        data.enforceInterface(DESCRIPTOR);
                        String version = this.queryVersion();
                        reply.writeNoException();
                        // The status must come before the string because Proxy.queryVersion calls
                        // readException before readString.
                        reply.writeString(version);
                        return true;
                    }
                    case TRANSACTION_queryNfcCard: {
                        data.enforceInterface(DESCRIPTOR);
                        this.queryNfcCard();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerQueryListener: {
                        data.enforceInterface(DESCRIPTOR);
                        // A null binder from the Proxy arrives here as a null listener, since
                        // asInterface(null) returns null.
                        this.registerQueryListener(IQueryNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unRegisterQueryListener: {
                        data.enforceInterface(DESCRIPTOR);
                        // The wrapper built here is new on each transaction, so the implementation
                        // has to match it against registered listeners by asBinder(), not by
                        // object identity.
                        this.unRegisterQueryListener(IQueryNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_removeNfcCardFromDevice: {
                        data.enforceInterface(DESCRIPTOR);
                        Bundle removeBundle;
                        // Reads the presence flag the Proxy wrote. Zero means null was sent and no
                        // Bundle bytes follow; any other value means a Bundle follows. Reading the
                        // Bundle without first consuming the flag would misalign the parcel.
                        if (0 != data.readInt()) {
                            removeBundle = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            removeBundle = null;
                        }

                        this.removeNfcCardFromDevice(removeBundle);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_removeAllCardFromDevice: {
                        data.enforceInterface(DESCRIPTOR);
                        this.removeAllCardFromDevice();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerRemoveListener: {
                        data.enforceInterface(DESCRIPTOR);
                        this.registerRemoveListener(IRemoveNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unRegisterRemoveListener: {
                        data.enforceInterface(DESCRIPTOR);
                        this.unRegisterRemoveListener(IRemoveNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_doAnyAction: {
                        data.enforceInterface(DESCRIPTOR);
                        Bundle actionBundle;
                        // Same presence-flag protocol as removeNfcCardFromDevice: 0 gives null,
                        // anything else unmarshals a Bundle.
                        if (0 != data.readInt()) {
                            actionBundle = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            actionBundle = null;
                        }

                        this.doAnyAction(actionBundle);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getOpenWalletDpLink: {
                        data.enforceInterface(DESCRIPTOR);
                        // As with registration, the listener is rebuilt from the binder here, and
                        // it is null when the caller sent null.
                        this.getOpenWalletDpLink(IGetDpLinklistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unRegisterDpLinkListener: {
                        data.enforceInterface(DESCRIPTOR);
                        this.unRegisterDpLinkListener(IGetDpLinklistener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        // Codes not listed go to Binder's own handling, which returns false for
                        // codes it does not know; the caller's transact then reports false, which
                        // triggers the Proxy's default-implementation fallback.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IRemoveNfcCardInterface {

            /**
             * Public and static, so one value is shared by every Proxy of this interface in the
             * process; setDefaultImpl writes it and getDefaultImpl reads it.
             */
            public static IRemoveNfcCardInterface sDefaultImpl;

            /**
             * Set once in the constructor; every call transacts on it, and asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Two Parcels come from the pool, and the finally block recycles both even when
             * transact or readException throws, so none leak on failure.
             */
            public void queryNfcCard() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // If transact returns true, or no default implementation is set, readException
                    // rethrows any exception the remote wrote. Only when transact returns false
                    // and a default exists is the call replayed on that local object. For example,
                    // after setDefaultImpl(new Default()), a peer that does not handle this code
                    // makes the call a silent no-op.
                    if (this.mRemote.transact(TRANSACTION_queryNfcCard, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().queryNfcCard();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same token the Stub enforces; this method is not part of the interface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void removeNfcCardFromDevice(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the Bundle, or 0 alone for null; this is the flag the
                    // Stub reads before deciding whether to unmarshal.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (this.mRemote.transact(TRANSACTION_removeNfcCardFromDevice, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().removeNfcCardFromDevice(bundle);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeAllCardFromDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_removeAllCardFromDevice, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().removeAllCardFromDevice();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returning the remote binder means that passing this Proxy into another call sends
             * the original remote object, not a new Binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public void unRegisterQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // A null listener is sent as a null binder, and the Stub turns it back into
                    // null.
                    if (queryNfcCardistener != null) {
                        listenerBinder = queryNfcCardistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    // writeStrongBinder sends a reference rather than a copy, so the remote side
                    // can later call back into the listener's Stub in this process.
                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_unRegisterQueryListener, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterQueryListener(queryNfcCardistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // Same null-to-null-binder mapping as unRegisterQueryListener; the registered
                    // object is the binder, not this Java wrapper.
                    if (queryNfcCardistener != null) {
                        listenerBinder = queryNfcCardistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_registerQueryListener, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().registerQueryListener(queryNfcCardistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // The listener sent here is what the other process later calls back through
                    // IRemoveNfcCardistener's Proxy.
                    if (removeNfcCardistener != null) {
                        listenerBinder = removeNfcCardistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_registerRemoveListener, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().registerRemoveListener(removeNfcCardistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unRegisterRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // Unregistering sends the same binder as registration; the Stub side rebuilds
                    // a fresh wrapper around it.
                    if (removeNfcCardistener != null) {
                        listenerBinder = removeNfcCardistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_unRegisterRemoveListener, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterRemoveListener(removeNfcCardistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void getOpenWalletDpLink(IGetDpLinklistener getDpLinklistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // The listener may be null; the call still goes through, and the Stub passes
                    // null to the implementation.
                    if (getDpLinklistener != null) {
                        listenerBinder = getDpLinklistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_getOpenWalletDpLink, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().getOpenWalletDpLink(getDpLinklistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void doAnyAction(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1-or-0 presence flag as removeNfcCardFromDevice, read back by the
                    // doAnyAction branch of onTransact.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (this.mRemote.transact(TRANSACTION_doAnyAction, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().doAnyAction(bundle);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * After readException clears the status, readString takes the value the Stub wrote
             * after writeNoException. On the fallback path the default implementation's result is
             * returned instead, which is null for Default.
             */
            public String queryVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String version;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_queryVersion, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The string is read out before the finally block recycles reply, so the
                        // returned value does not depend on the recycled Parcel.
                        return reply.readString();
                    }

                    version = IRemoveNfcCardInterface.Stub.getDefaultImpl().queryVersion();
                    return version;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unRegisterDpLinkListener(IGetDpLinklistener getDpLinklistener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder listenerBinder;
                    // Null goes out as a null binder, matching what getOpenWalletDpLink accepted.
                    if (getDpLinklistener != null) {
                        listenerBinder = getDpLinklistener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (this.mRemote.transact(TRANSACTION_unRegisterDpLinkListener, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterDpLinkListener(getDpLinklistener);
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: void methods do nothing, and asBinder and queryVersion return null. It
     * fits as the argument to setDefaultImpl so that unhandled calls do nothing, but writing it
     * into a Parcel as a binder would send null.
     */
    class Default implements IRemoveNfcCardInterface {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void queryNfcCard() throws RemoteException {

        }

        @Override
        public void removeNfcCardFromDevice(Bundle bundle) throws RemoteException {

        }

        @Override
        public void removeAllCardFromDevice() throws RemoteException {

        }

        @Override
        public void unRegisterQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException {

        }

        @Override
        public void registerQueryListener(IQueryNfcCardistener queryNfcCardistener) throws RemoteException {

        }

        @Override
        public void registerRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException {

        }

        @Override
        public void unRegisterRemoveListener(IRemoveNfcCardistener removeNfcCardistener) throws RemoteException {

        }

        @Override
        public void getOpenWalletDpLink(IGetDpLinklistener listener) throws RemoteException {

        }

        @Override
        public void doAnyAction(Bundle bundle) throws RemoteException {

        }

        @Override
        public String queryVersion() throws RemoteException {
            // Through the Proxy fallback, this null is what Proxy.queryVersion returns when the
            // peer did not handle the call.
            return null;
        }

        @Override
        public void unRegisterDpLinkListener(IGetDpLinklistener getDpLinklistener) throws RemoteException {

        }
    }
}
