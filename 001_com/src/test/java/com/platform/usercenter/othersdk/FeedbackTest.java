package com.platform.usercenter.othersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IHeytapProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The older account SDK's feedback entry (the heytap provider's feedback, as the web page's and the settings' feedback
 * items call it) opens the feedback page through the feedback part the host handed the account SDK, sliding it in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedbackTest {
    @Test
    public void theFeedbackEntryOpensTheHostsFeedbackPage() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            IHeytapProvider heytap = (IHeytapProvider) ARouter.getInstance().build("/apk/heytap_provider").navigation();
            heytap.getFeedback().openFeedback(controller.get());

            assertEquals(R.anim.act_right_in, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
