/*
 * Plays two roles in turn. As the observer of the address LiveData, it builds the web container
 * intent and passes itself in as the page's callback. Then onSuccess or onError, called by that
 * page, post the outcome into resultData. A missing address or intent sets the failure result
 * synchronously with setValue. Page results go through postValue, which may be called from any
 * thread.
 */
package account.usercenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;

import org.json.JSONObject;

import app.livedata.SingleEventLiveData;
import app.util4.JsonUtils;
import logging.LogUtil;

/**
 * Opens the teenage verification page once its address is loaded, and passes the page's ticket
 * on as the verification result. A missing address or page ends with the failure result.
 */
public final class TeenageAuthUrlObserver implements Observer<String>, IWebViewCallback {
    public final UserInfoViewDetailModel viewModel;
    public final FragmentActivity activity;
    public final String ticket;
    public final SingleEventLiveData<TeenageAuthResultData> resultData;
    public final TeenageAuthResultData failResult;

    public TeenageAuthUrlObserver(UserInfoViewDetailModel viewModel, FragmentActivity activity, String ticket,
                                  SingleEventLiveData<TeenageAuthResultData> resultData, TeenageAuthResultData failResult) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.ticket = ticket;
        this.resultData = resultData;
        this.failResult = failResult;
    }

    @Override
    public void onChanged(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.logWarningTagged("UserInfoViewDetailModel", "teenage url is null");
            resultData.setValue(failResult);
            return;
        }
        WebViewConfig webConfig = new WebViewConfig();
        webConfig.setUrl(url + (url.contains("?") ? "&" : "?") + "ticket=" + ticket);
        webConfig.setIsPanel(true);
        // Passing this as the callback is what routes the page's onSuccess and onError back into
        // this observer.
        Intent intent = WebViewManager.getInstance("account").getWebContainerIntent(activity,
                TeenageWebViewActivity.class, webConfig, null, this);
        if (intent == null) {
            resultData.setValue(failResult);
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(String data) {
        String resultTicket = "";
        try {
            // Reads the "ticket" field of the "data" object. Malformed JSON throws, which is
            // logged here and leaves the ticket empty.
            resultTicket = JsonUtils.optString(new JSONObject(data).optJSONObject("data"), "ticket");
        } catch (Exception e) {
            LogUtil.logExceptionTagged("UserInfoViewDetailModel", e);
        }
        // An empty ticket counts as cancel.
        String code = TextUtils.isEmpty(resultTicket) ? "TEENAGE_VERIFY_RESULT_CODE_CANCEL" : "TEENAGE_VERIFY_RESULT_CODE_SUCCESS";
        resultData.postValue(new TeenageAuthResultData(code, code, "", resultTicket));
    }

    @Override
    public void onError(int errorCode, String message) {
        // The page's error code is dropped and only its message is kept. The outcome counts as a
        // cancel, not as failResult.
        resultData.postValue(new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_CANCEL",
                "TEENAGE_VERIFY_RESULT_CODE_CANCEL", message, ""));
    }
}
