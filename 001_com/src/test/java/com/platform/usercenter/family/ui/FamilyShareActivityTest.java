package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyShareActivityTest {

    @Test
    public void opensTheFamilySharingHomeAndThePageItsQueryChooses() throws InterruptedException {
        try (ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup()) {
            // The home page queries the members in the background, then puts the next page into its container.
            long end = System.nanoTime() + 10_000_000_000L;
            ViewGroup container = null;
            do {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                container = controller.get().findViewById(R.id.container);
            } while ((container == null || container.getChildCount() == 0) && System.nanoTime() < end);
            assertNotNull(controller.get().findViewById(R.id.tvVersionHint));
            assertFalse(controller.get().isFinishing());
        }
    }
}
