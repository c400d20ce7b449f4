/*
 * Handles a tap on the help menu item of the scan confirm page. It records a trace event for the
 * fragment's source info, then opens feedback through FeedbackHelper. It passes the fragment's
 * current activity and whatever feedback response the fragment holds at that moment.
 */
package signin.scan;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.s_2;

import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import feedback.FeedbackHelper;

public class FeedbackClickListener extends ViewClickCallback {
    public final ScanConfirmFragment fragment;

    public FeedbackClickListener(ScanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        AcFeedbackResponse feedbackResponse = fragment.feedbackResponse;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null, s_2.t("1"));
        FeedbackHelper.Holder.INSTANCE.openFeedback(activity, false, feedbackResponse);
    }
}
