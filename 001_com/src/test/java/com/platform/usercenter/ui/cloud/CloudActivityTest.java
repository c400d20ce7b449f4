/*
 * Starts CloudActivity with the extras that ask for the settings page. Right after setup, the
 * activity must already be finishing and must have started UserSettingGuideActivity.
 */
package com.platform.usercenter.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AccountInject;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.ui.UserSettingGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    @Test
    public void aSignInThatAsksForTheSettingsOpensTheSettingsGuideAndCloses() {
        // The sign-in screens set up the screens' injector before they start it, with the extras of CloudActivity.start.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        // "NEXT_PAGE_SETTING" under "next_page" selects the settings page; "isFromRegister" false
        // marks a sign-in rather than a registration.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudActivity.class)
                .putExtra("next_page", "NEXT_PAGE_SETTING")
                .putExtra("isFromRegister", false);
        try (ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup()) {
            // Checked right after setup, so the activity must decide during its creation-to-resume
            // steps, without any looper idling.
            assertTrue(controller.get().isFinishing());
            // Returns the first queued start. If nothing was started, it is null and the next line
            // throws rather than failing an assert.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(UserSettingGuideActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
