package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BootAccountLoginActivityTest {

    @Test
    public void opensTheSignInPage() {
        try (ActivityController<BootAccountLoginActivity> controller = Robolectric.buildActivity(BootAccountLoginActivity.class).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }
}
