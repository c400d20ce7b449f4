/*
 * Variant of the login auth flow for a caller whose token was rejected. It keeps
 * LoginAuthProcess's handling of the login result but opens the LOGIN_TOKEN_INVALID action
 * instead. The intent carries, as JSON in extra_source_info, a source built from the caller's
 * package, app id, key and trace key.
 */
package account.auth.flow;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import app.util4.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

public class InvalidLoginAuthProcess extends LoginAuthProcess {
    public InvalidLoginAuthProcess(Context context, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                                   String pkgSignature, String callbackUri, String traceId, ResultReceiver receiver) {
        super(context, authRequest, basicInfo, pkgSignature, callbackUri, traceId, receiver);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.putExtra("extra_source_info", JsonUtils.toJson(new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId))));
        return intent;
    }
}
