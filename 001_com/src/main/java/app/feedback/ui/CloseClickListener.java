/*
 * Click listener that sends a tap on its view to the feedback activity's onBackPressed, so the
 * close control behaves like the system back key.
 */
package app.feedback.ui;

import android.view.View;

import com.customer.feedback.sdk.activity.FeedbackActivity;

public class CloseClickListener implements View.OnClickListener {

    public final FeedbackActivity feedbackActivity;

    public CloseClickListener(FeedbackActivity activity) {
        this.feedbackActivity = activity;
    }

    @Override
    public void onClick(View v) {
        feedbackActivity.onBackPressed();
    }
}
