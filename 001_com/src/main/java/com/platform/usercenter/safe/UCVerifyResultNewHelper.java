/*
 * Sends verification outcomes over a Messenger with the same cancel, failed and token-invalid
 * presets as UCVerifyResultHelper. The difference is that it puts the UCVerifyResultEntity itself
 * into the bundle as a Parcelable, under its own key, instead of a JSON string. Each preset marks
 * the entity unsuccessful, clears ticketNo, sets its error code and hands it to
 * sendThirdCallbackMsg.
 */
package com.platform.usercenter.safe;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UCVerifyResultNewHelper {
    public static void sendThirdCallbackCancelMsg(String resultMessage, UCVerifyResultEntity uCVerifyResultEntity, Messenger messenger) {
        if (uCVerifyResultEntity == null) {
            uCVerifyResultEntity = new UCVerifyResultEntity();
        }
        uCVerifyResultEntity.resultMessage = resultMessage;
        uCVerifyResultEntity.isSuccess = false;
        uCVerifyResultEntity.ticketNo = "";
        uCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_CANCEL";
        sendThirdCallbackMsg(uCVerifyResultEntity, messenger);
    }

    /**
     * Changes the given entity in place. It differs from the cancel preset only in the errorCode
     * it writes.
     */
    public static void sendThirdCallbackFailedMsg(String resultMessage, UCVerifyResultEntity uCVerifyResultEntity, Messenger messenger) {
        if (uCVerifyResultEntity == null) {
            uCVerifyResultEntity = new UCVerifyResultEntity();
        }
        uCVerifyResultEntity.resultMessage = resultMessage;
        uCVerifyResultEntity.isSuccess = false;
        uCVerifyResultEntity.ticketNo = "";
        uCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_FAILED";
        sendThirdCallbackMsg(uCVerifyResultEntity, messenger);
    }

    public static void sendThirdCallbackMsg(UCVerifyResultEntity uCVerifyResultEntity, Messenger messenger) {
        if (uCVerifyResultEntity == null) {
            uCVerifyResultEntity = new UCVerifyResultEntity();
        }
        UCLogUtil.i("sendThirdCallbackMsg = " + uCVerifyResultEntity.toString());
        Bundle bundle = new Bundle();
        // The entity is stored as a Parcelable under a key different from the JSON variant's, so a
        // receiver reading the JSON key finds nothing here. The receiver needs the
        // UCVerifyResultEntity class available to unparcel the result.
        bundle.putParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", uCVerifyResultEntity);
        if (messenger != null) {
            Message messageObtain = Message.obtain();
            messageObtain.setData(bundle);
            try {
                // A RemoteException is printed and not rethrown, so the caller cannot see a failed
                // delivery.
                messenger.send(messageObtain);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the token-invalid code. Like the other presets, it overwrites the caller's
     * resultMessage, isSuccess and ticketNo before sending.
     */
    public static void sendThirdCallbackTokenInvalidMsg(String resultMessage, UCVerifyResultEntity uCVerifyResultEntity, Messenger messenger) {
        if (uCVerifyResultEntity == null) {
            uCVerifyResultEntity = new UCVerifyResultEntity();
        }
        uCVerifyResultEntity.resultMessage = resultMessage;
        uCVerifyResultEntity.isSuccess = false;
        uCVerifyResultEntity.ticketNo = "";
        uCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_TOKEN_INVALID";
        sendThirdCallbackMsg(uCVerifyResultEntity, messenger);
    }
}
