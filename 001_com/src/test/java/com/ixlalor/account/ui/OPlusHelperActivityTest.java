package com.ixlalor.account.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OPlusHelperActivityTest {

    @Test
    public void startsWithItsToolbarAsTheActionBar() {
        // Closing the controller destroys the screen, so no layout pass of its window runs in a later test.
        try (ActivityController<OPlusHelperActivity> controller = Robolectric.buildActivity(OPlusHelperActivity.class).setup()) {
            assertNotNull(controller.get().getSupportActionBar()); // the manifest gives it a theme without a window action bar
        }
    }
}
