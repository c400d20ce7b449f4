/*
 * Runs an account verification through the host-supplied IAccountVerifyAgent and reduces its
 * result to a yes/no for the caller. startVerify chooses the debug or release business parameters
 * from CloudSdkConfig.isTest() and passes the agent a lambda that routes its result into
 * processResult. processResult notifies the caller's callback first. On success it then queues the
 * ticket upload on the shared executor. Finally it may show a toast chosen by matching codes
 * inside the result message.
 */
package com.heytap.cloudsdk.velnevex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.cloudsdk.CloudSdkConfig;
import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.R;
import com.heytap.cloudsdk.apis.IAccountVerifyAgent;
import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.heytap.cloudsdk.velnevex.net.GalraVikService;
import com.heytap.cloudsdk.velnevex.net.bean.CloudTicketRequest;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppNetReqProxy;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;
import com.heytap.cloudsdk.utlis.CloudThreadExecutor;

public class CloudAccountVerifyManager {

    /**
     * processResult compares getCode() only with the success code, so every other code, null
     * included, gives the callback false.
     */
    private static final String VERIFY_RESULT_CODE_SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";

    private static final String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";

    private static final String VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";

    /**
     * Release and debug parameter sets; startVerify passes one whole set to
     * CloudVerifyBusinessParam, never a mix of the two.
     */
    private static final String RELEASE_MK = "YOUR_RELEASE_MK";

    private static final String RELEASE_MS = "YOUR_RELEASE_MS";

    private static final String RELEASE_BUSINESS_ID = "YOUR_RELEASE_BUSINESS_ID";

    private static final String RELEASE_APP_ID = "YOUR_RELEASE_APP_ID";

    private static final String DEBUG_MK = "YOUR_DEBUG_MK";

    private static final String DEBUG_MS = "YOUR_DEBUG_MS";

    private static final String DEBUG_BUSINESS_ID = "YOUR_DEBUG_BUSINESS_ID";

    private static final String DEBUG_APP_ID = "YOUR_DEBUG_APP_ID";

    private static final String TAG = "CloudAccountVerifyManager";

    /**
     * These are matched as substrings of the result message, not of the result code.
     */
    private static final String LOGIN_STATE_INVALID = "3040";

    private static final String PARAMS_INVALID = "5010000";

    /**
     * Gets true only when the agent reported the success code; it is called once per processed
     * result.
     */
    public interface CheckResultCallBack {

        void onResult(boolean hasPermission);
    }

    /**
     * 账号校验
     *
     * @param activity 发起校验的 Activity
     * @param callBack 结果回调
     */
    public static void startVerify(Activity activity, CheckResultCallBack callBack) {
        CloudSdkConfig config = CloudSdkManager.getConfig();
        IAccountVerifyAgent accountVerifyAgent = config.getAccountVerifyAgent();
        final CloudVerifyBusinessParam verifyParams;
        if(config.isTest()){
            verifyParams = new CloudVerifyBusinessParam(DEBUG_MK, DEBUG_MS, DEBUG_BUSINESS_ID, DEBUG_APP_ID);
        }else {
            verifyParams = new CloudVerifyBusinessParam(RELEASE_MK, RELEASE_MS, RELEASE_BUSINESS_ID, RELEASE_APP_ID);
        }
        // processResult shows its toasts with the application context rather than the Activity.
        Context context = activity.getApplicationContext();
        accountVerifyAgent.startVerify(activity, verifyParams, result -> processResult(context, result, callBack));
    }

    private static void processResult(Context context, CloudVerifyResult result, CheckResultCallBack callBack) {
        CloudLogUtil.d(TAG, "processResult, result: " + result);
        // A null result reports failure and shows no toast.
        if (result == null) {
            callBack.onResult(false);
            return;
        }

        if (VERIFY_RESULT_CODE_SUCCESS.equals(result.getCode())) {
            // The callback is told before the upload is queued, and the upload response is only
            // logged, so an upload failure never reaches the callback.
            callBack.onResult(true);
            uploadTicket(result.getTicket());
        } else {
            callBack.onResult(false);
        }

        // The message is checked on every non-null result, success included.
        String msg = result.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A message such as "error 3040" shows the login toast; a message containing both codes
        // shows only the login toast because this check comes first.
        if (msg.contains(LOGIN_STATE_INVALID)) {
            Toast.makeText(context, R.string.login_invalid, Toast.LENGTH_SHORT).show();
        } else if (msg.contains(PARAMS_INVALID)) {
            Toast.makeText(context, R.string.params_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传 Ticket 信息
     */
    public static void uploadTicket(final String ticket) {
        // Runs on the executor thread: it reads the device token, pairs it with the ticket and
        // sends both through the default GalraVikService.
        CloudThreadExecutor.getInstance().execute(() -> {
            String token = CloudAppDeviceInfoUtil.getToken();
            CloudTicketRequest request = new CloudTicketRequest(token, ticket);
            GalraVikService galraVikService = CloudAppRequestMgr.getCloudDefaultService(GalraVikService.class);
            CloudAppBaseResponse<?> response = CloudAppNetReqProxy.execute(galraVikService.uploadTicket(request));
            CloudLogUtil.d(TAG, "uploadTicket response = " + response);
        });
    }
}
