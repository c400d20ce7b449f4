/*
 * Handles the settings screen's menu item by recording a trace event for the activity's source
 * info and then opening feedback. It passes along the current login state and whatever feedback
 * response the activity holds. Returning true marks the click as consumed, so no other menu
 * handling runs.
 */
package account.observer;

import android.view.MenuItem;

import androidx.lifecycle.s_2;

import app.trace.AcTraceManager;

import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.token.manager.AcTokenManager;

import feedback.FeedbackHelper;

public final class AppSettingMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final AccountAppSettingActivity activity;

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AccountAppSettingActivity accountAppSettingActivity = this.activity;
        // The feedback response is read from the activity at click time, not at construction, so
        // it reflects what the activity holds when tapped.
        AcFeedbackResponse acFeedbackResponse = accountAppSettingActivity.feedbackResponse;
        // only read so that AcTraceManager is initialized
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(accountAppSettingActivity.getSourceInfo(), null, s_2.t("4"));
        FeedbackHelper.Holder.INSTANCE.openFeedback(accountAppSettingActivity, AcTokenManager.getInstance().isLogin(), acFeedbackResponse);
        return true;
    }

    public AppSettingMenuClickListener(AccountAppSettingActivity accountAppSettingActivity) {
        this.activity = accountAppSettingActivity;
    }
}
