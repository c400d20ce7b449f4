/*
 * Drives the login-then-auth flow. createIntent asks the sign-in provider for a login page intent
 * carrying the caller's source data and any login parameters. onResult receives the login outcome:
 * on success it starts the token request, otherwise it maps the failure to an error code and
 * message for the receiver.
 */
package account.auth.flow;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import account.nearlog.LogUtil2;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class LoginAuthProcess extends AuthProcess {
    private static final String TAG = "AcLoginAuthProcess";

    /**
     * Set only by the AcAuthLoginRequestBean constructor. The AuthRequestBean constructor leaves
     * it null, and it is passed into SourceExtra as it stands.
     */
    public AcLoginParam loginParam;

    public LoginAuthProcess(Context context, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                            String pkgSignature, String callbackUri, String traceId, ResultReceiver receiver) {
        super(context, authRequest, basicInfo, pkgSignature, callbackUri, traceId, receiver);
    }

    public LoginAuthProcess(Context context, AcAuthLoginRequestBean authRequest, BasicInfoBean basicInfo,
                            String pkgSignature, String callbackUri, String traceId, ResultReceiver receiver) {
        super(context, authRequest, basicInfo, pkgSignature, callbackUri, traceId, receiver);
        this.loginParam = authRequest.loginRequest;
    }

    @Override
    public Intent createIntent() {
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId, loginParam);
        // The provider is looked up by route path each time an intent is built.
        IAcSignInProvider service = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
        return service.getSourceLoginIntent(sourceExtra);
    }

    @Override
    public void onResult(Object o) {
        AcLoginProcessData processData = (AcLoginProcessData) o;
        LogUtil2.logInfoTagged(TAG, "onNext " + processData);
        // A successful login hands over to startAuth, which sends the final answer and calls
        // notifyListeners itself.
        if (processData.getLoginResult().isSuccess()) {
            startAuth();
        } else {
            LoginRegisterChainError loginError = processData.getLoginResult();
            int errorCode = loginError.getInnerErrorCode();
            // Code precedence: a cancel maps to CANCEL; otherwise a failure carrying a server code
            // uses that code; otherwise the inner code stays. For example, a failed login with
            // server code 1001 sends 1001.
            if (loginError.isCancel()) {
                errorCode = ResponseEnum.CANCEL.getCode();
            } else if (loginError.isFail() && loginError.hasServerErrorCode()) {
                errorCode = loginError.getServerErrorCode();
            }
            String errorMsg = processData.getLoginResult().getInnerErrorMsg();
            // The message follows the same rule, except that a cancel keeps the inner message.
            if (loginError.isFail() && loginError.hasServerErrorCode()) {
                errorMsg = loginError.getServerErrorMsg();
            }
            android.support.v4.media.ResponseLogOutlines.logErrorWithTwoValues("login error, code ", errorCode, ", msg: ", errorMsg, TAG);
            IpcResultKt.sendError(receiver, errorCode, errorMsg);
            reportAuthResult(errorCode, errorMsg, null);
            notifyListeners();
        }
    }
}
