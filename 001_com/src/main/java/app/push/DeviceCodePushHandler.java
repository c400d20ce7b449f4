/*
 * Handles "VALIDATE_DEVICE" pushes by fetching a trusted device code for the package's source info
 * and posting a successful response to the main thread. It first needs the router's data center
 * provider and a non-empty access token. Without either it returns false before any request is
 * made.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import push.PushHandler;
import router.core.Router;

/**
 * 设备码推送
 */
public class DeviceCodePushHandler implements PushHandler {

    private static final String TAG = "AcLoginDeviceCodePushHandler";
    public final Context context;

    public DeviceCodePushHandler(Context mContext) {
        // Keeping the application context rather than the one passed in avoids holding an activity
        // or service for the life of the handler.
        this.context = mContext.getApplicationContext();
    }

    @Override
    public String getPushType() {
        return "VALIDATE_DEVICE";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody message) {
        LogUtil2.logInfoTagged(TAG, "handleMessage");
        ICoreProvider accountProvider =
                (ICoreProvider)
                        Router.getInstance().build("/acDataCenter/DataCenterProvider")
                                .navigation();
        if (accountProvider == null) {
            LogUtil2.logWarningTagged(TAG, "IAccountCoreProvider is null");
            return false;
        }
        String accessToken = accountProvider.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.logWarningTagged(TAG, "handleMessage error: accessToken is empty");
            return false;
        }
        AccountService accountService = AccountServiceImpl.ServiceHolder.INSTANCE;
        AcSourceInfo sourceInfo = PackageUtils.getSourceInfo();
        // The response is returned directly rather than through a callback, so it is complete
        // before the main-thread post below.
        AcNetResponse<TrustedDeviceCode, Object> deviceCodeResponse =
                ((AccountServiceImpl) accountService)
                .getTrustedDeviceCode(sourceInfo);
        // A failed request, or a success with no data, still returns true. The push counts as
        // handled and nothing is posted to the main thread.
        if (!deviceCodeResponse.isSuccess() || deviceCodeResponse.getData() == null) {
            LogUtil2.logWarningTagged(
                    TAG,
                    "handleMessage error: code "
                            + deviceCodeResponse.getCode());
            return true;
        }
        // 切换到主线程处理结果
        AppExecutors.MainThreadExecutor mainThreadExecutor =
                AppExecutors.Holder.instance.mainThreadExecutor;
        mainThreadExecutor.handler
                .post(
                        new com.garberex.appcompat.checkbox.MultiTaskRunnable(
                                this,
                                deviceCodeResponse,
                                2));

        // True here only means the task was posted; it does not wait for the main-thread task to
        // run.
        return true;
    }

}
