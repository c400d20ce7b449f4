/*
 * Caches a successful feedback response on the user-center fragment and shows or hides its help
 * menu item by the response's display flag. Null, failed or data-less responses leave both the
 * cached response and the menu unchanged.
 */
package app.userinfo.callback;

import androidx.lifecycle.Observer;

import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

public class FeedbackObserver implements Observer {
    public final AcUserCenterFragment fragment;

    public FeedbackObserver(AcUserCenterFragment acUserCenterFragment) {
        this.fragment = acUserCenterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        if (acNetResponse != null && acNetResponse.isSuccess() && acNetResponse.getData() != null) {
            AcFeedbackResponse acFeedbackResponse = (AcFeedbackResponse) acNetResponse.getData();
            this.fragment.feedbackResponse = acFeedbackResponse;
            // helpMenuItem has to exist by the time a successful response arrives, since it is
            // used without a null check.
            this.fragment.helpMenuItem.setVisible(acFeedbackResponse.isDisplayEnable());
        }
    }
}
