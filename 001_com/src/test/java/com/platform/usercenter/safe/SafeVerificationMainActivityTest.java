package com.platform.usercenter.safe;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SafeVerificationMainActivityTest {

    @Test
    public void withoutTheVerifyRequestTheScreenReportsFailureAndCloses() {
        // Starting it loads VerifyUtils, which once threw IllegalAccessError while loading.
        try (ActivityController<SafeVerificationMainActivity> controller = Robolectric.buildActivity(SafeVerificationMainActivity.class).setup()) {
            assertTrue(controller.get().isFinishing());
        }
    }
}
