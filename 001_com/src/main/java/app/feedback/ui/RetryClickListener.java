/*
 * Retry click handler: it calls D0.b(0), the same call onPageStarted makes, then reloads whatever
 * URL the WebView in activity.E0 currently holds.
 */
package app.feedback.ui;

import android.view.View;
import android.webkit.WebView;

import com.customer.feedback.sdk.activity.FeedbackActivity;

public class RetryClickListener implements View.OnClickListener {

    public final FeedbackActivity feedbackActivity;

    public RetryClickListener(FeedbackActivity activity) {
        this.feedbackActivity = activity;
    }

    @Override
    public void onClick(View v) {
        feedbackActivity.D0.b(0);
        WebView webView = feedbackActivity.E0;
        webView.loadUrl(webView.getUrl());
    }
}
