/*
 * Answers an IPC request for the device GUID. It appends a random five-digit number to the GUID,
 * RSA-encrypts the result with the backup account public key, and sends it as JSON under
 * KEY_RESULT. If encryption fails, it sends an encryption failure code instead.
 */
package com.platform.usercenter.ac.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.ams.bean.AcEncryptGuidResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.account.support.security.RSAUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountStdIdUtil;

import java.security.SecureRandom;

public class GetEncryptGuidExecutor implements IExecutor {

    private final static String TAG = "GetEncryptGuidExecutor";

    private final static int RANDOM_MAX = 99999;
    private final static int RANDOM_MIN = 10000;

    @Override
    public void execute(@NonNull Context context,@NonNull BasicInfoBean basicInfoBean, @Nullable String bizAppKey, @Nullable String param, @NonNull ResultReceiver resultReceiver) {
        // nextInt(99999 - 10000) yields 0 to 89988, so the suffix runs from 10000 to 99988 and
        // always has five digits; for example, a draw of 0 gives 10000.
        String guid = AccountStdIdUtil.getGUID(context) + (new SecureRandom().nextInt(RANDOM_MAX - RANDOM_MIN) + RANDOM_MIN);
        String encryptedGuid = "";
        try {
            encryptedGuid = RSAUtil.encryptByPublicKey(guid, RSAUtil.getBackupAccountPublicKee());
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            ResponseEnum response = ResponseEnum.BACKUP_ENCRYPT_ERROR;
            ResultHelper.sendFailResult(resultReceiver, response.getCode(),
                    response.getRemark());
            return;
        }
        // The encrypted string is wrapped in an AcEncryptGuidResponse before JSON conversion.
        String encryptedResult = JsonUtil.toJson(new AcEncryptGuidResponse(encryptedGuid));
        Bundle resultBundle = new Bundle();
        resultBundle.putString("KEY_RESULT", encryptedResult);
        UCLogUtil.i(TAG, "account app get guid successfully");
        ResultHelper.sendSuccessResult(resultReceiver, resultBundle);
    }
}
