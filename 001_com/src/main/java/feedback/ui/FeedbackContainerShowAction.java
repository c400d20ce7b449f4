/*
 * On show, puts the container view into state 0 and queues message 112 on the activity's handler
 * for one second later.
 */
package feedback.ui;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import feedback.listener.FeedbackListeners;

public class FeedbackContainerShowAction implements FeedbackListeners.Show {

    public final FeedbackActivity activity;

    public FeedbackContainerShowAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        // Unlike the hide action, this has no null check, so containerView must be set before
        // onShow runs.
        activity.containerView.setState(0);
        activity.handler.sendEmptyMessageDelayed(112, 1000L);
    }

}
