/*
 * Handles a click that reaches it through the login page toolbar's menu listener. It records a
 * trace event against the fragment's source info, then opens feedback through the shared
 * FeedbackHelper, passing the fragment's activity, false, and the cached feedback response.
 */
package loginregister;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.s_2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;

import java.util.Map;
import java.util.Objects;

import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import feedback.FeedbackHelper;

public class FeedbackClickListener extends ViewClickCallback {
   public final LoginRegisterMainFragment fragment;

   public FeedbackClickListener(LoginRegisterMainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onViewClick(View view) {
      FragmentActivity activity = this.fragment.getActivity();
      // The response is read at click time, so whatever the fragment holds then is passed on,
      // which may still be null.
      AcFeedbackResponse response = this.fragment.feedbackResponse;
      Objects.requireNonNull(this.fragment);
      AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
      AcSourceInfo sourceInfo = this.fragment.getSourceInfo();
      Map params = s_2.t("1");
      traceManager.recordEvent(sourceInfo, null, params);
      FeedbackHelper.Holder.INSTANCE.openFeedback(activity, false, response);
   }
}
