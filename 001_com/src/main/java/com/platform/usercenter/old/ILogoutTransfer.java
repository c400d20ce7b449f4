/*
 * Strategy for building find-phone request messages and decoding the replies. Implementations send
 * over the given messengers and record pending requests in reqArray, then report decoded replies
 * to the ILogoutTransferCallback.
 */
package com.platform.usercenter.old;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;

public interface ILogoutTransfer {

    void getLogoutTransferEntity(String psw, Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException;


    void getLogoutTransferEntity(Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException;

    /**
     * Default does nothing, so implementations without the newer close request send nothing.
     */
    default void getLogoutTransferEntityNew(boolean isNewPwd, String psw, Messenger localMessenger, Messenger findPhoneMessenger, HashMap<String, Parcelable> reqArray) throws RemoteException {

    }

    void receiveFindPhoneMessage(Message msg, ILogoutTransferCallback callback);

}
