/*
 * Runs the in-app sign-in step of OAuth when the user is not logged in. createIntent builds the
 * sign-in intent from the caller's package and app credentials, and the caller launches it.
 * onResult then receives the login outcome. On success it hands the login activity to a
 * TaskRunnable on the main thread. On failure it sends an error through the receiver and notifies
 * listeners.
 */
package oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import account.nearlog.LogUtil2;
import account.tasks.TaskRunnable;
import app.executor.AppExecutors;
import app.ixvolin.IpcProcessEntry;

/**
 * 自己账号内部登录
 */
public class LoginOAuthProcess extends IpcProcessEntry<AcLoginProcessData> {

    public final String url;

    public final AuthRequestBean authRequest;

    public final BasicInfoBean basicInfo;

    public final String traceId;

    public LoginOAuthProcess(String uri, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                             String traceId, ResultReceiver receiver) {
        super(receiver);
        this.url = uri;
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.traceId = traceId;
    }


    @Override
    public Intent createIntent() {
        // traceId goes into the source extra, so the sign-in screens carry the same trace id as
        // the OAuth request.
        final AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId);
        IAcSignInProvider provider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
        return provider.getSourceLoginIntent(sourceExtra);
    }

    @Override
    public void onResult(AcLoginProcessData data) {
        LogUtil2.logInfoTagged("AcLoginOAuthProcess", "onNext " + data);
        if (data.getLoginResult().isSuccess()) {
            AccountSignInBaseActivity activity = data.getLoginActivity();
            // The next step cannot run without the login activity, so the request fails with
            // ERROR_JUMP_UNKNOWN and listeners are notified.
            if (activity == null) {
                LogUtil2.logWarningTagged("AcLoginOAuthProcess", "oauth error: activity is null");
                IpcResultKt.sendError(receiver, ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(), "Activity is null");
                notifyListeners();
                return;
            }
            // The follow-up runs on the main thread; this branch does not call notifyListeners
            // itself.
            AppExecutors.Holder.instance.getMainThreadExecutor().execute(new TaskRunnable(this, activity, 5));
        } else {
            // Code precedence works like this: a cancel maps to CANCEL, a failure that carries a
            // server code uses that code, and anything else keeps the inner code. For example, a
            // failed login with a server code reports the server code and the server message.
            int errorCode = data.getLoginResult().getInnerErrorCode();
            if (data.getLoginResult().isCancel()) {
                errorCode = ResponseEnum.CANCEL.getCode();
            } else if (data.getLoginResult().isFail() && data.getLoginResult().hasServerErrorCode()) {
                errorCode = data.getLoginResult().getServerErrorCode();
            }

            // The message follows only the server-code rule, not the cancel rule, so a cancel
            // reports CANCEL together with the inner message.
            String errorMsg = data.getLoginResult().getInnerErrorMsg();
            if (data.getLoginResult().isFail() && data.getLoginResult().hasServerErrorCode()) {
                errorMsg = data.getLoginResult().getServerErrorMsg();
            }
            LogUtil2.logInfoTagged("AcLoginOAuthProcess", "login error, code " + errorCode + ", msg: " + errorMsg);
            IpcResultKt.sendError(receiver, errorCode, errorMsg);
            // Sent first and then notified, so anything waiting on this process learns it is
            // finished only after the caller has its answer.
            notifyListeners();
        }
    }
}
