/*
 * Turns a Message carrying a JSON result string into a TeenageAuthResultData and posts it to the
 * LiveData given at construction. A missing or unparsable result string produces a fixed failure
 * result with an empty message and ticket.
 */
package account.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.verify.teenage.data.TeenageAuthResultData;

import org.json.JSONObject;

import app.util4.JsonUtils;
import logging.LogUtil;

public class TeenageAuthHandler extends Handler {
    public final MutableLiveData resultLiveData;

    public TeenageAuthHandler(UserInfoViewDetailModel owner, MutableLiveData liveData) {
        this.resultLiveData = liveData;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // A missing or malformed result string makes the JSONObject constructor throw, which
            // is handled by the catch below.
            String result = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_RESULT");
            JSONObject resultToJson = new JSONObject(result);
            String ticket = JsonUtils.optString(resultToJson, "ticket");
            //描述
            String msgResult = JsonUtils.optString(resultToJson, "msg");
            String code = JsonUtils.optString(resultToJson, "code");
            String originalCode = JsonUtils.optString(resultToJson, "originalCode");
            //没有ticket就是失败
            if (TextUtils.isEmpty(ticket)) {
                LogUtil.logInfoTagged("UserInfoViewDetailModel", "has no ticket invokeFail");
            }
            TeenageAuthResultData teenageAuthResultData = new TeenageAuthResultData(code, originalCode, msgResult, ticket);
            // postValue can be called from any thread, so delivery does not depend on which Looper
            // this handler runs on.
            resultLiveData.postValue(teenageAuthResultData);
        } catch (Exception ex) {
            LogUtil.logWarningTagged("UserInfoViewDetailModel", "has no ticket ex invokeFail");
            //异常就是失败
            resultLiveData.postValue(new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", ""));
        }
    }
}
