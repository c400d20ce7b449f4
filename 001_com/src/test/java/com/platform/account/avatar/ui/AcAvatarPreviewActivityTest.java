package com.platform.account.avatar.ui;

import static org.junit.Assert.assertNotNull;

import app.avatar2.AvatarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcAvatarPreviewActivityTest {

    @Test
    public void hostsTheAvatarFragmentInItsContainer() {
        AcAvatarPreviewActivity activity = Robolectric.buildActivity(AcAvatarPreviewActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AvatarFragment.class.getSimpleName()));
    }
}
