package com.ixlalor.account.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyTapHelperActivityTest {

    @Test
    public void opensWithItsToolbarAsTheActionBar() {
        // The manifest gives the screen a theme without a window action bar, so its toolbar can take that place.
        try (ActivityController<HeyTapHelperActivity> controller = Robolectric.buildActivity(HeyTapHelperActivity.class).setup()) {
            assertNotNull(controller.get().getSupportActionBar());
        }
    }
}
