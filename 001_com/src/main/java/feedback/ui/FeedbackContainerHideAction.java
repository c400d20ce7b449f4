/*
 * On dismiss, puts the activity's container view into state 1 when it exists and then finishes the
 * activity; a null container only skips the state change.
 */
package feedback.ui;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.customer.feedback.sdk.widget.ContainerView;

import feedback.listener.FeedbackListeners;

public class FeedbackContainerHideAction implements FeedbackListeners.Dismiss {

    public final FeedbackActivity activity;

    public FeedbackContainerHideAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ContainerView containerView = activity.containerView;
        if (containerView != null) {
            containerView.setState(1);
        }
        activity.finish();
    }

}
