/*
 * Base for auth flows that resume after a page. It keeps the caller's request, package info,
 * signature and trace key. Once a subclass decides the user can proceed, startAuth fetches a biz
 * token on the network executor and answers the ResultReceiver. Subclasses supply createIntent and
 * decide when to call startAuth, or report a failure through reportAuthResult and notifyListeners.
 */
package account.auth.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.lifecycle.s_2;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.executor.AppExecutors;
import app.ixvolin.IpcProcessEntry;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public abstract class AuthProcess<T> extends IpcProcessEntry<T> {
    private static final String TAG = "AcBaseAuthProcess";
    public final AuthRequestBean authRequest;
    public final BasicInfoBean basicInfo;
    public final String pkgSignature;
    public final String traceId;
    public final AcSourceInfo sourceInfo;

    public AuthProcess(Context context, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                       String pkgSignature, String callbackUri, String traceId, ResultReceiver receiver) {
        super(receiver);
        context.getApplicationContext();
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.pkgSignature = pkgSignature;
        this.traceId = traceId;
        // traceId here is the callback key that AuthExecutor registers the process under, so trace
        // events match that key.
        this.sourceInfo = new AcSourceInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(),
                traceId);
    }

    public void startAuth() {
        LogUtil2.logInfoTagged(TAG, "auth start");
        // notifyListeners is called once when auth starts and once more after either outcome
        // inside the task below.
        notifyListeners();
        AppExecutors.Holder.instance.network().execute(() -> {
            // Only null data counts as failure here; the response code is not checked. A failure
            // is always answered as ERROR_UNKNOWN_INNER_ERROR, and the receiver is answered after
            // the trace event.
            AcBizAuthResponse response = AcTokenManager.getInstance().bizAuth(sourceInfo).getData();
            if (response == null) {
                LogUtil2.logInfoTagged(TAG, "auth error, response is null");
                String errorMsg = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark();
                reportAuthResult(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), errorMsg, null);
                IpcResultKt.sendError(receiver, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), errorMsg);
                notifyListeners();
                return;
            }
            LogUtil2.logInfoTagged(TAG, "auth success, pkg=" + basicInfo.getPkgName());
            Bundle bundleResult = new Bundle();
            AuthResponse authData = AcAuthUtils.buildAuthResponse(response, pkgSignature, RetrofitCallHelper.InstanceHolder.INSTANCE.getRegion());
            bundleResult.putString("KEY_RESULT", JsonUtils.toJson(authData));
            // On success the receiver is answered before the trace event is recorded.
            IpcResultKt.sendSuccess(receiver, bundleResult);
            reportAuthResult(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), authData.getAccessToken());
            notifyListeners();
        });
    }

    public void reportAuthResult(int code, String msg, String token) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.l("",
                basicInfo.getSdkVersion(), code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail", String.valueOf(code), msg));
    }
}
