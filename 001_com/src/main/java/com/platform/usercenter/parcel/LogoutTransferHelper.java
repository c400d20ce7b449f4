/*
 * Exchanges logout-related requests with another process over Messenger. Each
 * getLogoutTransferEntity variant wraps a UCLogoutTransferEntity in a Message, sends it through
 * replyMsger with msger as the reply address, and records the entity in transferMap under its
 * type. receiveFindPhoneMessage takes the answer, stores the callback, screens error codes through
 * dispatchErrorMsg, then routes by entity type to the matching callback methods.
 */
package com.platform.usercenter.parcel;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.old.ILogoutTransfer;
import com.platform.usercenter.old.ILogoutTransferCallback;
import com.platform.usercenter.old.UCLogoutTransferConstant;
import com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity;
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;

/**
 * @Package com.platform.usercenter.parcel
 * @ClassName LogoutTransferHelper
 */
public class LogoutTransferHelper implements ILogoutTransfer {


    /**
     * Set at the start of each incoming reply; every dispatch path below uses it without a null
     * check.
     */
    private ILogoutTransferCallback callback;

    /**
     * Asks whether a password check is required; only the type is sent, with no inner bundle.
     */
    @Override
    public void getLogoutTransferEntity(Messenger msger, Messenger replyMsger, HashMap<String, Parcelable> transferMap) throws RemoteException {
        Message msg = Message.obtain();
        UCLogoutTransferEntity requestEntity = new UCLogoutTransferEntity(HtClient.get().getContext(), UCLogoutTransferConstant.TYPE_REQUEST_IS_NEED_VERIFY_PD);
        //第一种模式只传递 replayMessenger方式
        msg.getData().putParcelable(UCLogoutTransferConstant.KEY_EXTRA_REQUEST_ENTITY, requestEntity);
        msg.replyTo = msger;
        // Sending comes before recording, so a RemoteException leaves transferMap unchanged.
        replyMsger.send(msg);
        // Keyed by type: a later request of the same type replaces this entry.
        transferMap.put(requestEntity.type, requestEntity);
    }


    @Override
    public void getLogoutTransferEntity(String platId, Messenger msger, Messenger replyMsger, HashMap<String, Parcelable> transferMap) throws RemoteException {
        Message msg = Message.obtain();
        UCLogoutTransferEntity requestEntity = new UCLogoutTransferEntity(HtClient.get().getContext(), UCLogoutTransferConstant.TYPE_REQUEST_REQUEST_LOGOUT);
        //第一种模式只传递 replayMessenger方式
        Bundle innerRequestBundle = new Bundle();
        innerRequestBundle.putString(UCLogoutTransferConstant.KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO, platId);
        requestEntity.bundle = innerRequestBundle;
        msg.getData().putParcelable(UCLogoutTransferConstant.KEY_EXTRA_REQUEST_ENTITY, requestEntity);
        msg.replyTo = msger;
        replyMsger.send(msg);
        transferMap.put(requestEntity.type, requestEntity);
    }


    @Override
    public void getLogoutTransferEntityNew(boolean isNew, String platId, Messenger msger, Messenger replyMsger, HashMap<String, Parcelable> transferMap) throws RemoteException {
        Message msg = Message.obtain();
        UCLogoutTransferEntity requestEntity = new UCLogoutTransferEntity(HtClient.get().getContext(), UCLogoutTransferConstant.TYPE_REQUEST_REQUEST_LOGOUT);
        if (!TextUtils.isEmpty(ApkInfoUtil.getReqPkgName())) {
            requestEntity.pkgName = ApkInfoUtil.getReqPkgName();
        }
        //第一种模式只传递 replayMessenger方式
        Bundle innerRequestBundle = new Bundle();
        innerRequestBundle.putString(UCLogoutTransferConstant.KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO, platId);
        innerRequestBundle.putBoolean(UCLogoutTransferConstant.KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW, isNew);
        requestEntity.bundle = innerRequestBundle;
        msg.getData().putParcelable(UCLogoutTransferConstant.KEY_EXTRA_REQUEST_ENTITY, requestEntity);
        msg.replyTo = msger;
        replyMsger.send(msg);
        // Both logout variants use TYPE_REQUEST_REQUEST_LOGOUT, so whichever ran last owns that
        // map entry.
        transferMap.put(requestEntity.type, requestEntity);
    }

    @Override
    public void receiveFindPhoneMessage(Message msg, ILogoutTransferCallback callback) {
        setCallback(callback);
        Bundle msgBundle = msg.getData();
        // The class loader is set before reading the Parcelable so the entity class can be
        // unmarshalled from the incoming bundle.
        msgBundle.setClassLoader(HtClient.get().getContext().getClassLoader());
        final String replyPkgName = msgBundle.getString(UCLogoutTransferConstant.KEY_EXTRA_REQUEST_PACKAGENAME);
        UCLogUtil.e("replyPkgName = " + replyPkgName);
        UCLogoutTransferEntity entity = msgBundle.getParcelable(UCLogoutTransferConstant.KEY_EXTRA_REQUEST_ENTITY);
        // Error codes and a missing entity end handling here, so entity is non-null below.
        if (dispatchErrorMsg(msg, entity)) {
            return;
        }
        // Types compare case-insensitively; any other type is ignored with no callback.
        if (UCLogoutTransferConstant.TYPE_REQUEST_IS_NEED_VERIFY_PD.equalsIgnoreCase(entity.type)) {
            receiveIsNeedVerifyPsw(entity);

        } else if (UCLogoutTransferConstant.TYPE_REQUEST_REQUEST_LOGOUT.equalsIgnoreCase(entity.type)) {
            receiveFindPhoneLogoutResult(entity);
        }
    }

    private boolean dispatchErrorMsg(Message msg, UCLogoutTransferEntity entity) {
        boolean handleSuccess = true;
        // Checked first, so a null entity is reported through dispatchError even when what is 676;
        // what 506 with a valid entity also counts as an error.
        if (msg.what == UCLogoutTransferConstant.ERROR_WHAT_REQUEST_DATA_NULL || entity == null) {
            UCLogUtil.e("exception : ERROR_WHAT_REQUEST_DATA_NULL || entity == null");
            callback.dispatchError();
        } else if (msg.what == UCLogoutTransferConstant.ERROR_WHAT_REQUEST_MODULE_ISNEED_VERIFY_PWD) {
            UCLogUtil.e("exception : ERROR_WHAT_REQUEST_MODULE_ISNEED_VERIFY_PWD");
            callback.isNeedVerifyPwd();
        } else {
            // Only this branch returns false, letting the caller go on to type dispatch.
            handleSuccess = false;
        }
        return handleSuccess;
    }

    private void receiveFindPhoneLogoutResult(UCLogoutTransferEntity entity) {
        // The timer callback runs before the result is delivered.
        callback.timerForLogout();
        // A missing key reads as false, so an absent result is reported as a failed logout.
        final boolean isSuccess = entity.bundle.getBoolean(UCLogoutTransferConstant.KEY_REPLY_MSG_BUNDLE_RESULT_LOGOUT_ISSUCCESS);
        callback.receiveFindPhoneLogoutResult(isSuccess);
    }

    private void receiveIsNeedVerifyPsw(UCLogoutTransferEntity entity) {
        callback.timerForGetIsOpen();
        // A missing key reads as false, reported as no password check needed.
        final boolean isNeedVerifyPwd = entity.bundle.getBoolean(UCLogoutTransferConstant.KEY_REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFY_PD);
        callback.receiveIsNeedVerifyPsw(isNeedVerifyPwd);
    }

    public void setCallback(ILogoutTransferCallback callback) {
        this.callback = callback;
    }

}
