/*
 * Receives the web view result for an OpAuthContainerActivity and turns it into auth success or
 * failure. onError2 only logs which URL error occurred. onResult logs the whole result and parses
 * its resultData as a map of string maps. The auth counts as confirmed only when the data entry's
 * action is confirm_success. A confirmed auth runs an AccountTaskRunnable on the network executor
 * when the activity has an auth info list and a core provider exists, then calls onAuthSuccess.
 * Any other outcome fails and exits with 1001.
 */
package app.signin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.platform.account.acwebview.api.AccountWebViewError;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;

import app.executor.AppExecutors;
import tasks.AccountTaskRunnable;
import account.nearlog.LogUtil2;
import router.core.Router;

import java.util.HashMap;

public class OpAuthCallback implements AccountWebViewManager.Callback2 {

    public final OpAuthContainerActivity activity;

    public OpAuthCallback(OpAuthContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(int errorCode) {
        if (errorCode == AccountWebViewError.URL_EMPTY_ERROR.getErrorCode()) {
            LogUtil2.logInfoTagged("OpAuthContainerActivity", "url is empty or null");
        } else if (errorCode == AccountWebViewError.URL_SCHEMA_ERROR.getErrorCode()) {
            LogUtil2.logInfoTagged("OpAuthContainerActivity", "scheme is not http or https");
        } else {
            LogUtil2.logInfoTagged("OpAuthContainerActivity", "other error");
        }
    }

    @Override
    public void onResult(DefaultResultData resultData) {
        LogUtil2.logWarningTagged("OpAuthContainerActivity", new Gson().toJson(resultData));
        HashMap<String, HashMap<String, String>> hashMap = null;
        try {
            hashMap = new Gson().fromJson(
                    resultData.getResultData(), new com.google.gson.reflect.TypeToken<HashMap<String, HashMap<String, String>>>() {
            }.getType());
        } catch (JsonParseException e) {
            LogUtil2.logWarningTagged("OpAuthContainerActivity", "result data parse failed");
        }
        boolean confirmSuccess = false;
        if (hashMap != null) {
            HashMap<String, String> map = hashMap.get("data");
            if (map != null && "confirm_success".equals(map.get("action"))) {
                confirmSuccess = true;
            }
        }
        if (confirmSuccess) {
            ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
            if (activity.authInfoList != null && coreProvider != null) {
                // onAuthSuccess is called next whether or not this task was submitted.
                AppExecutors.Holder.instance.networkExecutor.execute(new AccountTaskRunnable(this, coreProvider, 2));
            }
            activity.onAuthSuccess();
        } else {
            activity.onAuthFailed(1001, "");
            activity.abortExit(1001);
        }
    }
}
