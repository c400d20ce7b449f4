/*
 * Opens the feedback screen through a provider looked up from the component service, then applies
 * the act_right_in/act_right_out transition. When the provider or its feedback object is null
 * nothing happens, and any exception is only logged by its message.
 */
package com.platform.usercenter.utils;

import android.app.Activity;

import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;

public class FeedbackManagerNew {
    private static final String TAG = "FeedbackManagerNew";

    private FeedbackManagerNew() {
    }

    public static void openFeedback(final Activity activity) {
        try {
            IHeytapProvider heytapService = HtClient.get().getComponentService().getProvider(IHeytapProvider.class);
            if (heytapService != null && null!=heytapService.getFeedback()) {
                heytapService.getFeedback().openFeedback(activity);
                activity.overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG,e.getMessage());
        }
    }
}
