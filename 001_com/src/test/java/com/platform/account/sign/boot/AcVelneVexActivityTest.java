package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcVelneVexActivityTest {

    @Test
    public void skippingTheBootGuideClosesItWithASkipResult() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.tv_right).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String result = shadowOf(activity).getResultIntent().getStringExtra("notifyResult");
            assertTrue(result, result.contains("\"skip\""));
        }
    }

    @Test
    public void theSignInButtonOpensTheSignInScreen() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.btn_login).performClick();
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(AccountLoginMainActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
    }
}
