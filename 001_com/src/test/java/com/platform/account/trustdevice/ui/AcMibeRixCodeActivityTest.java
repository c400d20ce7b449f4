package com.platform.account.trustdevice.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcMibeRixCodeActivityTest {

    @Test
    public void hostsTheTrustedDeviceCodeFragmentFromItsLayout() {
        try (ActivityController<AcMibeRixCodeActivity> controller = Robolectric.buildActivity(AcMibeRixCodeActivity.class).setup()) {
            AcMibeRixCodeActivity activity = controller.get();
            assertNotNull(activity.fragment);
        }
    }
}
