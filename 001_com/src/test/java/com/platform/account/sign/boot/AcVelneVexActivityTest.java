package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
}
