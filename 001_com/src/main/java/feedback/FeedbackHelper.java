/*
 * Loads and opens the feedback configuration. fetchConfig returns a LiveData that first receives
 * any config cached as JSON in shared preferences. It then runs FeedbackConfigTask on the
 * background executor, which fetches a fresh config and hands it to FeedbackResultPoster on the
 * main thread to be cached and published. openFeedback takes such a config and either opens
 * feedback through a PushHandlerRegistry, when one is available and a non-empty SSO id exists, or
 * falls back to a web page at the config's URL.
 */
package feedback;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.executor.AppExecutors;
import services.PushHandlerRegistry;
import log.LogUtil;
import account.prefs2.SharedPrefsHelper;
import app.upgrade.UpgradeManager;
import app.util4.JsonUtils;
import app.util4.StringUtils;

public class FeedbackHelper {
    private final String TAG = "AcFeedbackHelper";

    // Emits the locally cached config first, then refreshes it from the server
    public LiveData<AcNetResponse<AcFeedbackResponse, Object>> fetchConfig(Context context, String string) {
        MutableLiveData<AcNetResponse<AcFeedbackResponse, Object>> liveData = new MutableLiveData<>();
        // The cache key joins the fixed prefix with the caller's string, so each string has its
        // own cached config; the same key is passed to the task and used later to write the fresh
        // config.
        String key = android.support.v4.media.session.BundleLogOutlines.concat("ac_feedback_config_", string);
        AcFeedbackResponse acFeedbackResponse;
        try {
            // The empty default stands for a missing entry, and a parse failure is caught below;
            // both leave the response null, and nothing is emitted from the cache.
            String json = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), key, "");
            if (json != null && !json.isEmpty()) {
                acFeedbackResponse = JsonUtils.stringToClass(json, AcFeedbackResponse.class);
            } else {
                acFeedbackResponse = null;
            }
        } catch (Exception exception) {
            LogUtil.e(this.TAG, "getLocalConfig error");
            acFeedbackResponse = null;
        }
        if (acFeedbackResponse != null) {
            // setValue must run on the main thread, so callers that may hit a cached entry must
            // call fetchConfig there. Observers see the cached value at once and the network
            // result later, which replaces it even when the fetch failed.
            liveData.setValue(AcNetResponse.createSuccess(acFeedbackResponse));
        }
        AppExecutors.Holder.instance.executor.execute(new FeedbackConfigTask(this, string, context, key, liveData));
        return liveData;
    }

    // Opens the feedback SDK when it is enabled and supported, otherwise the feedback web page
    public void openFeedback(Activity activity, boolean bl, AcFeedbackResponse acFeedbackResponse) {
        if (acFeedbackResponse == null) {
            LogUtil.i(this.TAG, "feedbackResponse is null");
            return;
        }
        PushHandlerRegistry feedbackService = d_2.G();
        // The SDK path needs both the host's feedback pages and a non-empty SSO id. Otherwise this stays
        // true and the web page is used.
        boolean isNotSupportFeedback = true;
        if (feedbackService != null) {
            if (!StringUtils.isNullOrEmpty(UpgradeManager.Holder.INSTANCE.getSsoId(activity))) {
                isNotSupportFeedback = false;
            }
        }
        if (acFeedbackResponse.isSdkEnable() && !isNotSupportFeedback) {
            LogUtil.i(this.TAG, "open feedback");
            String faqId = acFeedbackResponse.getFaqId();
            String code = acFeedbackResponse.getCode();
            // When bl is true, the customer-service code replaces the regular code; the FAQ id is
            // chosen the same way in both cases.
            if (bl) {
                code = acFeedbackResponse.getCustomerServiceCode();
            }
            // A non-empty FAQ id opens the redirect entry with the chosen code; a null or empty
            // one opens feedback with the code alone.
            if (faqId != null && !faqId.isEmpty()) {
                feedbackService.openFeedbackRedirect(activity, null, code, faqId);
                return;
            }
            feedbackService.openFeedbackWithCode(activity, null, code);
            return;
        }
        LogUtil.i(this.TAG,
                android.support.v4.media.StringBuilderOutlines.newBuilder("openWebView\uff1asdkEnable = ").append(acFeedbackResponse.isSdkEnable())
                .append("--isNotSupportFeedback = ").append(isNotSupportFeedback).toString());
        // Reached when the config turns the SDK off or the support check fails; the URL is taken
        // from the config without checks.
        AccountWebViewManager.openWebView2(activity, acFeedbackResponse.getUrl(), null);
    }

    /**
     * INSTANCE is built when Holder is first initialised, so every caller shares one
     * FeedbackHelper.
     */
    public static class Holder {
        public static final FeedbackHelper INSTANCE = new FeedbackHelper();
    }
}
