package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserSettingGuideActivityCtaTest {

    @Test
    public void theCtaStepPassesOnToTheSettingsPageUnderTheAppsApplication() {
        // The app's Application routes the init module to the newer SDK; the CTA comes from the common CTA provider.
        assertNotNull(AccountInitApi.getCtaImpl());
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            assertEquals(View.GONE, controller.get().findViewById(R.id.cta_bg).getVisibility());
        }
    }
}
