/*
 * Opens UserCenterWebActivity with a URL extra and a title extra, then checks the action bar's
 * title and the URL the activity starts from.
 */
package com.platform.usercenter.vip.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterWebActivityTest {

    @Test
    public void showsThePageItIsGivenUnderItsTitle() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserCenterWebActivity.class)
                .putExtra("extra_url", "example.com/help")
                .putExtra("extra_head_view_title", "Help");
        // The manifest gives the screen a theme without a window action bar, so its toolbar can take that place.
        try (ActivityController<UserCenterWebActivity> controller = Robolectric.buildActivity(UserCenterWebActivity.class, intent).setup()) {
            assertEquals("Help", controller.get().getSupportActionBar().getTitle().toString());
            assertEquals("http://example.com/help", controller.get().getInitUrl());
        }
    }
}
