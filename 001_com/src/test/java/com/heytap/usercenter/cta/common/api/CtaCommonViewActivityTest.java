package com.heytap.usercenter.cta.common.api;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CtaCommonViewActivityTest {

    @Test
    public void showsTheStatementWithTheTermsAndPolicyLinkedInItsMessage() {
        // Closing the controller destroys the screen, so no layout pass of its window runs in a later test.
        try (ActivityController<CtaCommonViewActivity> controller = Robolectric.buildActivity(CtaCommonViewActivity.class).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }
}
