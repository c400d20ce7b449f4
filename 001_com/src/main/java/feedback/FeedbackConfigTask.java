/*
 * Runs one of two background jobs, chosen by the constructor that built it. The first sends a
 * network request for the feedback config named by the text and waits for the answer. It then
 * posts a FeedbackResultPoster to the main-thread handler, carrying the response, the cache key
 * and the LiveData. The second opens a web view for the text, with a CysaLiaWebCallback that wraps
 * the strategy, the source info and the caller's callback. Both jobs share the six fields, which
 * hold different types in each, so run() casts them according to mode.
 */
package feedback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import cysalia.CysaLiaAccountStrategy;
import cysalia.CysaLiaWebCallback;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import account.feedback.FeedbackApi;
import account.net.RetrofitCallHelper;

public final class FeedbackConfigTask implements Runnable {
    /**
     * 0 selects the feedback-config fetch and 1 the web view; run() treats any non-zero value as
     * the web-view job.
     */
    public final int mode;
    public final Object owner;
    public final String text;
    /**
     * Holds a Context in mode 0 and an AcSourceInfo in mode 1; target likewise holds the cache key
     * string in mode 0 and the FragmentActivity in mode 1.
     */
    public final Object context;
    public final Object target;
    public final Object callback;

    public FeedbackConfigTask(FeedbackHelper feedbackHelper, String string, Context context, String string2, MutableLiveData liveData) {
        this.mode = 0;
        this.owner = feedbackHelper;
        this.text = string;
        this.context = context;
        this.target = string2;
        this.callback = liveData;
    }

    public FeedbackConfigTask(CysaLiaAccountStrategy cysaLiaAccountStrategy, FragmentActivity fragmentActivity, String string, AcSourceInfo acSourceInfo, CysaLiaAccountStrategy.CysaLiaCallback cysaLiaCallback) {
        this.mode = 1;
        this.owner = cysaLiaAccountStrategy;
        this.target = fragmentActivity;
        this.text = string;
        this.context = acSourceInfo;
        this.callback = cysaLiaCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Fetch the feedback config on the worker thread, then hand the result to the main thread
                FeedbackHelper feedbackHelper = (FeedbackHelper) this.owner;
                Context context = (Context) this.context;
                String key = (String) this.target;
                MutableLiveData liveData = (MutableLiveData) this.callback;
                RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // executeWithInfo blocks until the server answers, so this branch must stay off
                // the main thread; FeedbackHelper.fetchConfig meets this by handing the task to
                // the background executor.
                AcNetResponse response = callHelper.executeWithInfo(callHelper.createService(FeedbackApi.class).fetchHelpCenterLink(new AcFeedbackRequest(this.text)), PackageUtils.getSourceInfo());
                AppExecutors.MainThreadExecutor mainHandler = AppExecutors.Holder.instance.mainThread;
                FeedbackResultPoster poster = new FeedbackResultPoster(feedbackHelper, response, context, key, liveData);
                mainHandler.handler.post(poster);
                return;
            }
            default: {
                CysaLiaAccountStrategy strategy = (CysaLiaAccountStrategy) this.owner;
                FragmentActivity activity = (FragmentActivity) this.target;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.context;
                CysaLiaAccountStrategy.CysaLiaCallback cysaLiaCallback = (CysaLiaAccountStrategy.CysaLiaCallback) this.callback;
                // The text goes in as the second argument, followed by null and true; the
                // strategy, source info and caller callback reach the web layer only through the
                // CysaLiaWebCallback.
                AccountWebViewManager.openWebViewWithCallback(activity, this.text, null, true, new CysaLiaWebCallback(strategy, sourceInfo, cysaLiaCallback));
                return;
            }
        }
    }
}
