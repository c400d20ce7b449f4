/*
 * Variant of the login process for a user who is signed in but whose login token is no longer
 * valid. Only createIntent changes: it returns an action intent for the token-invalid screen with
 * the same source extras. The login outcome is still handled by the inherited onResult.
 */
package oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * 已登录但登录态失效时使用，createIntent返回登录失效的Intent
 */
public class LoginTokenInvalidProcess extends LoginOAuthProcess {

    public LoginTokenInvalidProcess(String uri, AuthRequestBean authRequest, BasicInfoBean basicInfo, String traceId, ResultReceiver receiver) {
        super(uri, authRequest, basicInfo, traceId, receiver);
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent();
        final AcLoginExtra.SourceExtra sourceExtra =
                new AcLoginExtra.SourceExtra(basicInfo.getPkgName(), basicInfo.getPkgVersion(),
                        authRequest.getAppId(), authRequest.getAppKey(), traceId);
        // Same SourceExtra fields as the parent, but wrapped directly as intent extras instead of
        // being passed through the sign-in provider.
        intent.putExtras(new AcLoginExtra(sourceExtra).toExtras());
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        return intent;
    }
}
