package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
    public void startsAndSizesTheRightHandLink() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            assertNotNull(activity.findViewById(R.id.tv_right).getLayoutParams());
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
