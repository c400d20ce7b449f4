package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TeenageLinkInfoActivityTest {

    @Test
    public void withoutACallingPackageTheLinkLookupStillEndsTheScreen() throws InterruptedException {
        try (ActivityController<TeenageLinkInfoActivity> controller = Robolectric.buildActivity(TeenageLinkInfoActivity.class).setup()) {
            // The link is looked up off the main thread under the intent's source; with no server link the screen ends.
            for (int i = 0; i < 50 && !controller.get().isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(controller.get().isFinishing());
        }
    }
}
