/*
 * Turns the result the web OAuth page posts back into one reply for the waiting caller.
 * WebOAuthProcess subscribes an H5ResultObserver to the EventBus under its result key. onChanged
 * then unpacks the posted DefaultResultData layer by layer (result data, JsEventData, operate,
 * OAuthResultBean) and stops at the first layer that is missing or failed. Every path ends in a
 * single process.sendResult call, which answers the receiver and notifies the process listeners.
 */
package oauth;

import androidx.lifecycle.Observer;

import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.ipc.beans.JsEventData;
import com.platform.account.sign.ipc.beans.OAuthResultBean;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Locale;

import account.nearlog.LogUtil2;
import app.livedata.EventBus;
import app.util4.JsonUtils;

/**
 * H5返回的处理逻辑
 */
public class H5ResultObserver implements Observer<Object> {
    /**
     * Process that owns the result key and the receiver; every outcome is sent back through it.
     */
    public final WebOAuthProcess process;

    public H5ResultObserver(WebOAuthProcess process) {
        this.process = process;
    }

    @Override
    public void onChanged(Object o) {
        // The bus delivers Object, so this cast assumes only DefaultResultData is posted under
        // this key.
        DefaultResultData result = (DefaultResultData) o;
        LogUtil2.logInfoTagged("AcOAuthProcess", "observeH5Result code: "
                + result.getCode() + ",msg : " + result.getMessage());

        // Removes the key's entry before anything else, so a later post is not handled as a second
        // result for the same request.
        EventBus.getInstance().remove(process.getResultKey());

        // This check comes before the cancel check, so a code-2 result with no data is still
        // reported as no response.
        if (result.getResultData() == null) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "web return failed, result is null ? " + false);
            process.sendResult(ResponseEnum.OAUTH_H5_NO_RESPONSE.getCode(), ResponseEnum.OAUTH_H5_NO_RESPONSE.getRemark(), null);
            return;
        }

        LogUtil2.logInfoTagged("AcOAuthProcess",
                String.format(Locale.ENGLISH, "oauth web return code %d, msg %s",
                        result.getCode(), result.getMessage()));
        LogUtil2.logUnflushed("AcOAuthProcess", "oauth data: " + result);
        // Code 2 is treated as a user cancel, and the payload is not parsed in that case.
        if (result.getCode() == 2) {
            process.sendResult(ResponseEnum.CANCEL.getCode(), ResponseEnum.CANCEL.getRemark(), null);
            return;
        }
        JsEventData jsEventData = JsonUtils.stringToClass(result.getResultData(), JsEventData.class);
        // All four conditions must hold; a payload with needResult false is rejected the same way
        // as unparseable JSON.
        if (jsEventData == null || jsEventData.data == null || !jsEventData.data.needResult
                || jsEventData.data.operate == null) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "web return null jsEventData");
            process.sendResult(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode(),
                    ResponseEnum.OAUTH_H5_DATA_ERROR.getRemark(), null);
            return;
        }
        JSFinishEvent.JSFinishOperate operate = jsEventData.data.operate;
        if (!operate.operateSuccess) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "web operate operateSuccess false");
            process.sendResult(ResponseEnum.OAUTH_H5_OPERATE_FAILED.getCode(),
                    ResponseEnum.OAUTH_H5_OPERATE_FAILED.getRemark(), null);
            return;
        }

        // operateResult is a second JSON string nested inside the first; parsing it yields the
        // auth code and state.
        OAuthResultBean oAuthResultBean = JsonUtils.stringToClass(operate.operateResult,
                OAuthResultBean.class);
        if (oAuthResultBean == null) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "web return error json");
            process.sendResult(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode(),
                    ResponseEnum.OAUTH_H5_DATA_ERROR.getRemark(), null);
            return;
        }
        // Only this path passes a non-null response, and that is what makes sendResult report
        // success.
        OAuthResponse oAuthResponse = new OAuthResponse(oAuthResultBean.code, oAuthResultBean.state);
        // oauth success exec
        process.sendResult(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), oAuthResponse);
    }
}
