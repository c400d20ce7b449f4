/*
 * Answers an IPC request with the device GUID, with a five-digit random number appended,
 * RSA-encrypted under the backup-account public key from RSAUtil. The result is wrapped in
 * AcEncryptGuidResponse, serialized to JSON and sent through the ResultReceiver under
 * "KEY_RESULT". An empty GUID and an encryption exception each end in a fail result carrying a
 * ResponseEnum code and remark, followed by a return.
 */
package com.platform.account.sign.ipc.movehome;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import app.util4.JsonUtils;
import app.common.io.AccountStdIdUtil;
import com.platform.usercenter.account.support.security.RSAUtil;
import app.ipc.IpcExecutor;
import com.platform.usercenter.account.ams.bean.AcEncryptGuidResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.Random;

/**
 * 返回rsa加密后的guid
 *
 */
public class GetEncryptGuidExecutor implements IpcExecutor {

    /**
     * 随机数最小值
     */
    private static final int RANDOM_MIN = 10000;

    /**
     * 随机数最大值
     */
    private static final int RANDOM_MAX = 99999;

    /**
     * 打印tag
     */
    private static final String TAG = "GetEncryptGuidExecutor";

    @Override
    public void execute(@NonNull Context context, @NonNull BasicInfoBean ipcBean, @Nullable String url,
                        @Nullable String packageName, @NonNull ResultReceiver resultReceiver) {
        // 1.获取guid
        String guid = AccountStdIdUtil.getGuid(context);
        // TextUtils.isEmpty covers both null and "", so either case stops here, before only a
        // random number would be encrypted.
        if (TextUtils.isEmpty(guid)) {
            AccountLogUtil.e(TAG, "get guid fail, guid is empty.");
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.BACKUP_GUID_IS_NULL.getCode(),
                    ResponseEnum.BACKUP_GUID_IS_NULL.getRemark());
            return;
        }

        // 2.guid拼随机数（必然是5位，10000-99998）
        guid += new Random().nextInt(RANDOM_MAX - RANDOM_MIN) + RANDOM_MIN;

        // 3.rsa加密
        String encryptedGuid;
        try {
            // The plaintext is the GUID followed by the decimal suffix, for example "abc" plus
            // 12345 gives "abc12345".
            encryptedGuid = RSAUtil.encryptByPublicKey(guid, RSAUtil.getBackupAccountPublicKee());
        } catch (Exception e) {
            // Any exception from key loading or encryption lands here, and it is reported as an
            // encryption error, not a GUID error.
            AccountLogUtil.e(TAG, e);
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.BACKUP_ENCRYPT_ERROR.getCode(),
                    ResponseEnum.BACKUP_ENCRYPT_ERROR.getRemark());
            return;
        }

        // 4.封装到bean中
        final AcEncryptGuidResponse acEncryptGuidResponse = new AcEncryptGuidResponse(encryptedGuid);
        String responseJson = JsonUtils.toJson(acEncryptGuidResponse);
        Bundle bundle = new Bundle();
        // The caller reads the JSON back from this bundle key, so the key string must match on
        // both sides.
        bundle.putString("KEY_RESULT", responseJson);

        AccountLogUtil.i(TAG, "account app get guid successfully");

        ResultHelper.sendSuccessResult(resultReceiver, bundle);
    }

}
