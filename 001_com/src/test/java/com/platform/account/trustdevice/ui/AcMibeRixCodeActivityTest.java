package com.platform.account.trustdevice.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcMibeRixCodeActivityTest {

    @Test
    public void hostsTheTrustedDeviceCodeFragmentFromItsLayout() {
        AcMibeRixCodeActivity activity = Robolectric.buildActivity(AcMibeRixCodeActivity.class).setup().get();
        assertNotNull(activity.fragment);
    }
}
