/*
 * Reports the outcome of a verification to another party over a Messenger. The result is a
 * UCVerifyResultEntity, packed as a JSON string into the message's data bundle. The cancel, failed
 * and token-invalid methods fill the entity with a fixed unsuccessful state and an error code.
 * They all then go through sendThirdCallbackMsg, which logs the entity and sends it.
 */
package com.platform.usercenter.safe;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UCVerifyResultHelper {
    /**
     * Writes into the caller's own entity rather than a copy, so the caller's object ends up with
     * isSuccess false, an empty ticketNo and the cancel code. A null entity is first replaced with
     * a new one.
     */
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

    /**
     * A null entity is sent as a new default one. The entity is logged even when messenger is
     * null, and in that case nothing is sent. A RemoteException, such as when the receiving
     * process has died, is printed and swallowed, so callers get no sign that delivery failed.
     */
    public static void sendThirdCallbackMsg(UCVerifyResultEntity uCVerifyResultEntity, Messenger messenger) {
        if (uCVerifyResultEntity == null) {
            uCVerifyResultEntity = new UCVerifyResultEntity();
        }
        UCLogUtil.i("sendThirdCallbackMsg = " + uCVerifyResultEntity.toString());
        Bundle bundle = new Bundle();
        // The receiver must read this exact key and parse the JSON string back into a result.
        bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR", uCVerifyResultEntity.toJson());
        if (messenger != null) {
            Message messageObtain = Message.obtain();
            messageObtain.setData(bundle);
            try {
                messenger.send(messageObtain);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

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
