/*
 * Runs the login-token-invalid flow as an IPC process and reports its outcome back to the caller.
 * createIntent builds an intent with the LOGIN_TOKEN_INVALID action and the source info serialized
 * to JSON under extra_source_info. When the flow ends, onResult takes the AcLoginProcessData,
 * records a refresh-exit trace event tagged with the caller's SDK version, and notifies listeners.
 * It then answers through the inherited ResultReceiver, either with an empty success bundle or
 * with the inner error code and message.
 */
package account.refresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import app.ixvolin.IpcProcessEntry;
import app.util4.JsonUtils;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

public class LoginTokenInvalidProcess extends IpcProcessEntry {

    public AcSourceInfo sourceInfo;

    public BasicInfoBean basicInfo;

    public LoginTokenInvalidProcess(AcSourceInfo sourceInfo, BasicInfoBean ipcData, ResultReceiver receiver) {
        super(receiver);
        this.sourceInfo = sourceInfo;
        this.basicInfo = ipcData;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        return intent;
    }

    @Override
    public void onResult(Object result) {
        AcLoginProcessData data = (AcLoginProcessData) result;
        int resultVal = data.getLoginResult().getInnerErrorCode();
        String msg = data.getLoginResult().getInnerErrorMsg();
        // The trace label comes from comparing the inner error code with SUCCESS's code, while the
        // reply below branches on isSuccess(), so each is decided on its own.
        String resultId = (resultVal == (ResponseEnum.SUCCESS.getCode())) ? "success" : "fail";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildSdkRefreshExitEvent(basicInfo.getSdkVersion(), resultId, "" + resultVal, msg));
        notifyListeners();
        if (data.getLoginResult().isSuccess()) {
            IpcResultKt.sendSuccess(receiver, new Bundle());
        } else {
            IpcResultKt.sendError(receiver, data.getLoginResult().getInnerErrorCode(), data.getLoginResult().getInnerErrorMsg());
        }
    }
}
