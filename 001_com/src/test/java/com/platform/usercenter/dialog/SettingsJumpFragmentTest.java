/*
 * Shows SettingsJumpFragment over a bare AppCompatActivity and checks that its positive button
 * starts the system's application-details settings screen for this package. The activity gets an
 * AppCompat theme, the fragment is shown, the looper is idled so the dialog exists, then the click
 * is made, the looper idled again and the next started activity read.
 */
package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsJumpFragmentTest {

    @Test
    public void confirmingOpensThisAppsSettingsPage() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, since the appcompat AlertDialog
        // needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        try {
            // Two framework string ids are passed to newInstance, so the test needs no app
            // resources.
            SettingsJumpFragment fragment = SettingsJumpFragment.newInstance(android.R.string.dialog_alert_title,
                    android.R.string.ok);
            fragment.show(activity.getSupportFragmentManager(), SettingsJumpFragment.TAG);
            // show() commits its transaction later; idling runs it so getDialog() is not null.
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) fragment.getDialog();
            assertNotNull(dialog);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the click's handling before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            // The data is a package: URI of the activity's own package, so the settings page opens
            // for this app.
            assertEquals("package:" + activity.getPackageName(), next.getDataString());
        } finally {
            // Closed in finally so the activity is destroyed even when an assertion fails.
            controller.close();
        }
    }
}
