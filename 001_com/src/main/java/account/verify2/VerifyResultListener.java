/*
 * Receives a login-verify event, parses its raw JSON result into a cloud verify result and hands
 * that to the stored callback, which is cast to AccountFlowHandler.
 */
package account.verify2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.platform.account.support.eventbus.UserLoginVerityEvent;

import account.nearlog.LogUtil2;
import app.account.callback2.AccountFlowHandler;
import app.callback2.ResultCallback;
import logapi.DeviceInfoProvider;

public class VerifyResultListener implements ResultCallback {

  public final DeviceInfoProvider.VerifyCallback callback;

  /**
   * The agent argument is not kept; only the callback is stored.
   */
  public VerifyResultListener(AccountVerifyAgentImpl accountVerifyAgent, DeviceInfoProvider.VerifyCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess3(Object result) {
    UserLoginVerityEvent loginEvent = (UserLoginVerityEvent) result;
    // A missing or empty raw result skips parsing and delivers null straight away.
    if (TextUtils.isEmpty(loginEvent.originResult)) {
        ((AccountFlowHandler) callback).processVerifyResult(null);
        return;
    }
    CloudVerifyResult cloudVerifyResponse = null;
    try {
      cloudVerifyResponse = new Gson().fromJson(loginEvent.originResult, CloudVerifyResult.class);
    } catch (Exception e) {
      // On a parse failure the result stays null, and null is still delivered below.
      LogUtil2.logExceptionTagged("IAccountVerifyAgentImpl", e);
    }
    ((AccountFlowHandler) callback).processVerifyResult(cloudVerifyResponse);
  }
}
