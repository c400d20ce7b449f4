/*
 * Starts AcModifySuccessActivity with KEY_SHOW_MESSAGE true. It checks that the view with id
 * android.R.id.summary is then visible.
 */
package com.platform.account.userinfo.ui.modifypwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AcModifySuccessActivityTest {

    @Test
    public void showsTheSummaryWhenTheCallerAsksForTheMessage() {
        // As ActivityResultHandler starts it after a password change.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcModifySuccessActivity.class);
        // The single extra under test. No sign-in or server is set up, so the result rests on this
        // flag alone.
        intent.putExtra("KEY_SHOW_MESSAGE", true);
        try (ActivityController<AcModifySuccessActivity> controller = Robolectric.buildActivity(AcModifySuccessActivity.class, intent).setup()) {
            assertEquals(View.VISIBLE, controller.get().findViewById(android.R.id.summary).getVisibility());
        }
    }
}
