/*
 * Singleton facade over an ILogoutTransfer implementation. The private constructor installs a
 * LogoutTransferHelper, and each ILogoutTransfer method forwards to it only when one is installed.
 * setInstall can replace it or clear it. Once it is cleared, requests are dropped and no
 * timeout-free reply ever arrives.
 */
package com.platform.usercenter.old;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.platform.usercenter.parcel.LogoutTransferHelper;

import java.util.HashMap;

public class LogoutTransferManager implements ILogoutTransfer {

    /**
     * Current delegate; null makes every forwarding method a silent no-op.
     */
    private ILogoutTransfer install;

    private boolean existInstall() {
        return install != null;
    }

    /**
     * Holder idiom: the instance and its helper are created on first getInstance call.
     */
    private static class SingletonHolder {
        private static LogoutTransferManager INSTANCE = new LogoutTransferManager();
    }

    public static LogoutTransferManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void getLogoutTransferEntity(String psw, Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException {
        if (existInstall()) {
            install.getLogoutTransferEntity(psw, localMessenger, findPhoneMessenger, reqArray);
        }
    }

    @Override
    public void getLogoutTransferEntityNew(boolean isNewPwd, String psw, Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException {
        if (existInstall()) {
            install.getLogoutTransferEntityNew(isNewPwd, psw, localMessenger, findPhoneMessenger, reqArray);
        }
    }

    @Override
    public void receiveFindPhoneMessage(Message msg, ILogoutTransferCallback callback) {
        if (existInstall()) {
            install.receiveFindPhoneMessage(msg, callback);
        }
    }

    /**
     * Replaces the delegate for all later callers of the shared instance, since the manager is a
     * process-wide singleton.
     */
    public void setInstall(ILogoutTransfer inst) {
        install = inst;
    }

    /**
     * Installs LogoutTransferHelper by default so the singleton works without configuration.
     */
    private LogoutTransferManager() {
        ILogoutTransfer logoutTransfer = new LogoutTransferHelper();
        setInstall(logoutTransfer);
    }

    @Override
    public void getLogoutTransferEntity( Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException {
        if (existInstall()) {
            install.getLogoutTransferEntity(localMessenger, findPhoneMessenger, reqArray);
        }
    }
}
