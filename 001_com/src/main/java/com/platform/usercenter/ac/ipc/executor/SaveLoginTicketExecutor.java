/*
 * Handles an IPC request that hands over a login ticket. The JSON param is parsed and the ticket
 * is written to this app's encrypted preferences. CTA is force-passed when the request does not
 * need it, and a fixed success message is returned.
 */
package com.platform.usercenter.ac.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.ams.bean.AcSaveTicketRequestBean;
import com.platform.usercenter.account.ams.bean.AcSaveTicketResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AcEncryptedSpUtils;

public class SaveLoginTicketExecutor implements IExecutor {

    private final static String TAG = "SaveLoginTicketExecutor";
    private final static String RESPONSE = "save ticket success";

    @Override
    public void execute(@NonNull Context context, @NonNull BasicInfoBean basicInfoBean, @Nullable String bizKey, @Nullable String param, @NonNull ResultReceiver resultReceiver) {
        AcSaveTicketRequestBean request = JsonUtil.stringToClass(param, AcSaveTicketRequestBean.class);
        // The preferences are opened under this app's own package name, not the caller's, and the
        // ticket goes under the local_login_ticket_kee entry.
        AcEncryptedSpUtils.getEncryptedSp(context.getPackageName(), context)
                .put("local_login_ticket_kee", request.getTicket());
        AcSaveTicketResponse response = new AcSaveTicketResponse(RESPONSE);
        String responseStr = JsonUtil.toJson(response);
        Bundle resultBundle = new Bundle();
        resultBundle.putString("KEY_RESULT", responseStr);
        UCLogUtil.i(TAG, "save SharedPreferences success");
        AccountManager.IAcCta ctaProvider = AccountInitApi.getCtaImpl();
        // The else branch also runs when the request does need CTA, so the error log there does
        // not by itself mean the provider is missing.
        if (ctaProvider != null && !request.isNeedCta()) {
            // 请求不需要cta时直接放行cta
            ctaProvider.forcePassCta();
        } else {
            UCLogUtil.e(TAG, "cta provider is null or can't pass");
        }
        // Success is sent whichever CTA branch ran.
        ResultHelper.sendSuccessResult(resultReceiver, resultBundle);
    }
}
