package com.heytap.usercenter.op.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.platform.usercenter.ui.UserSettingGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The deep-link screen's /mine link opens the settings home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeepLinkActivityTest {
    @Test
    public void theMineLinkOpensTheSettingsHome() {
        // Closing the controller destroys the activity when the test ends.
        try (ActivityController<DeepLinkActivity> link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://account/mine"))).setup()) {
            // getNextStartedActivity gives the intent the activity passed to startActivity, and
            // only its target class is compared.
            assertEquals(UserSettingGuideActivity.class.getName(), shadowOf(link.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
