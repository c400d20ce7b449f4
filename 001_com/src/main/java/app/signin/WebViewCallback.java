/*
 * Handles the web view result for an OpHeyTapAuthContainerActivity by mapping it to a single exit.
 * A result code of 2 exits with 1003. A data entry with a non-empty ticket sends that ticket
 * through sendResultAndAbort. An action of trigger_other_ways_login exits with 2001. Everything
 * else, including empty or unparsable result data, exits with 1003. onError2 only logs which URL
 * error was reported.
 */
package app.signin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.acwebview.api.AccountWebViewError;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.oversea.oneplus.ui.OpHeyTapAuthContainerActivity;

import account.nearlog.LogUtil2;

import java.util.HashMap;

public class WebViewCallback implements AccountWebViewManager.Callback2 {

    public final OpHeyTapAuthContainerActivity activity;

    public WebViewCallback(OpHeyTapAuthContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(int errorCode) {
        if (errorCode == AccountWebViewError.URL_EMPTY_ERROR.getErrorCode()) {
            LogUtil2.logInfoTagged("OpHeyTapAuthContainerActivity", "url is empty or null");
        } else if (errorCode == AccountWebViewError.URL_SCHEMA_ERROR.getErrorCode()) {
            LogUtil2.logInfoTagged("OpHeyTapAuthContainerActivity", "scheme is not http or https");
        } else {
            LogUtil2.logInfoTagged("OpHeyTapAuthContainerActivity", "other error");
        }
    }

    @Override
    public void onResult(DefaultResultData defaultResultData) {
        LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", new Gson().toJson(defaultResultData));
        // Code 2 is checked before the result data is read, so it wins even when a ticket is
        // present.
        if (2 == defaultResultData.getCode()) {
            this.activity.sendError(1003, "");
            this.activity.abortExit(1003);
            return;
        }
        if (!TextUtils.isEmpty(defaultResultData.getResultData())) {
            try {
                // Any exception while parsing or reading the data entry, such as a missing data
                // key, is swallowed and ends in the 1003 exit below. A non-empty ticket is checked
                // before the action.
                HashMap<String, HashMap<String, String>> map = new Gson().fromJson(defaultResultData.getResultData(), new com.google.gson.reflect.TypeToken<HashMap<String, HashMap<String, String>>>() {
        }.getType());
                HashMap<String, String> map2 = map.get("data");
                if (!TextUtils.isEmpty(map2.get("ticket"))) {
                    OpHeyTapAuthContainerActivity.sendResultAndAbort(this.activity, map2.get("ticket"));
                    return;
                } else if ("trigger_other_ways_login".equals(map2.get("action"))) {
                    this.activity.sendError(2001, "");
                    this.activity.abortExit(2001);
                    return;
                }
            } catch (Exception e) {
            }
        }
        this.activity.sendError(1003, "");
        this.activity.abortExit(1003);
    }
}
