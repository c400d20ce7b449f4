/*
 * The main-thread step of the feedback config fetch: it stores the config from a successful
 * response as JSON under the cache key, then publishes the response to the LiveData from
 * fetchConfig.
 */
package feedback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.prefs2.SharedPrefsHelper;
import app.util4.JsonUtils;

public final class FeedbackResultPoster implements Runnable {
    public final FeedbackHelper helper;
    public final AcNetResponse response;
    public final Context context;
    public final String key;
    public final MutableLiveData liveData;

    public FeedbackResultPoster(FeedbackHelper feedbackHelper, AcNetResponse acNetResponse, Context context, String string, MutableLiveData liveData) {
        this.helper = feedbackHelper;
        this.response = acNetResponse;
        this.context = context;
        this.key = string;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        AcNetResponse response = this.response;
        // Cache a successful config locally before publishing it
        if (response != null && response.isSuccess() && response.getData() != null) {
            // A failed response or one without data skips the write, so the previously cached
            // config stays for the next fetchConfig.
            SharedPrefsHelper.put(this.context, this.key, JsonUtils.toJson((AcFeedbackResponse) response.getData()));
        }
        // Every response is published, null or failed ones included; postValue delivers it on a
        // later main-thread pass.
        this.liveData.postValue(response);
    }
}
