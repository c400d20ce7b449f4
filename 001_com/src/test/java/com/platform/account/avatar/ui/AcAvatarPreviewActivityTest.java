package com.platform.account.avatar.ui;

import static org.junit.Assert.assertNotNull;

import app.avatar2.AvatarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcAvatarPreviewActivityTest {

    @Test
    public void hostsTheAvatarFragmentInItsContainer() {
        try (ActivityController<AcAvatarPreviewActivity> controller = Robolectric.buildActivity(AcAvatarPreviewActivity.class).setup()) {
            AcAvatarPreviewActivity activity = controller.get();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AvatarFragment.class.getSimpleName()));
        }
    }
}
