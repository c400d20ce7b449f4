/*
 * Builds VipSettingsActivity with an AppCompat theme and runs queued main-thread work. It then
 * checks the "version" preference's title and summary, and that the privacy, upgrade and version
 * texts appear in the window's views. Finally it checks that clicking the "privacy" preference
 * starts ModeMenuContainerActivity.
 */
package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.Preference;

import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VipSettingsActivityTest {

    @Test
    public void theSettingsShowTheVersionAndOpenThePrivacyTerms() {
        // The screen lays out its own toolbar; it has no manifest entry to give it a theme without one.
        try (ActivityController<VipSettingsActivity> controller = Robolectric.buildActivity(VipSettingsActivity.class)) {
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            VipSettingsActivity activity = controller.setup().get();
            // Runs queued main-thread work so the preference rows are laid out before their views
            // are searched.
            shadowOf(Looper.getMainLooper()).idle();

            Preference version = activity.findPreference("version");
            assertEquals(activity.getString(R.string.user_settings_user_check_upgrade_lable), version.getTitle().toString());
            // String.valueOf turns a null summary into "null", so a missing summary fails the
            // comparison instead of throwing.
            assertEquals(ApkInfoHelper.getVersionName(activity), String.valueOf(version.getSummary()));

            // the rows show their titles and the version (the preference library fills android:id/title and summary)
            android.view.View root = activity.getWindow().getDecorView();
            // The text search starts from the window's decor view, so it covers every row on
            // screen.
            assertNotNull(com.platform.usercenter.ui.OlderSignedIn.findText(root, activity.getString(R.string.ac_uc_guide_privacy_policy_title)));
            assertNotNull(com.platform.usercenter.ui.OlderSignedIn.findText(root, activity.getString(R.string.user_settings_user_check_upgrade_lable)));
            assertNotNull(com.platform.usercenter.ui.OlderSignedIn.findText(root, ApkInfoHelper.getVersionName(activity)));

            // The click goes to the Preference object itself, not to its row view, and the shadow
            // records the intent it starts.
            activity.findPreference("privacy").performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(ModeMenuContainerActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
