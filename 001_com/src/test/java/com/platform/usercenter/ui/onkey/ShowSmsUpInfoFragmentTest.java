/*
 * Checks the dialog fragment that ShowSmsUpInfoFragment.showSmsUpInfo shows. The press helper
 * hosts it in a plain AppCompatActivity, registers a listener for each of the two result keys and
 * presses one dialog button. It then returns what each listener received. One test checks that
 * confirm passes the link and title back, and the other checks that cancel posts only an empty
 * cancel result.
 */
package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class ShowSmsUpInfoFragmentTest {

    /** Shows the over-limit dialog, presses one of its buttons and returns the results posted. */
    private Bundle[] press(int button) {
        // The theme is set before setup creates the views, since the AppCompat dialog needs an
        // AppCompat theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            AppCompatActivity activity = controller.setup().get();
            FragmentManager manager = activity.getSupportFragmentManager();
            // Slot 0 holds the confirm result and slot 1 the cancel result; a slot left null means
            // that key was never posted.
            Bundle[] results = new Bundle[2];
            // Tied to the activity's lifecycle, so results are delivered only while it is at least
            // started, which setup ensures.
            manager.setFragmentResultListener(ShowSmsUpInfoFragment.VERIFY_CONFIRM_LISTENER_KEY, activity,
                    (key, result) -> results[0] = result);
            manager.setFragmentResultListener(ShowSmsUpInfoFragment.CANCEL_LISTENER_KEY, activity,
                    (key, result) -> results[1] = result);
            ShowSmsUpInfoFragment.showSmsUpInfo(manager, "https://verify.example/sms", "Verify");
            // Runs the show transaction now so that findFragmentByTag finds the fragment at once.
            manager.executePendingTransactions();
            ShowSmsUpInfoFragment fragment = (ShowSmsUpInfoFragment) manager.findFragmentByTag(ShowSmsUpInfoFragment.TAG);
            AlertDialog dialog = (AlertDialog) fragment.requireDialog();
            dialog.getButton(button).performClick();
            // Runs queued main-thread work so that the dismissal and the posted results land
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            return results;
        } finally {
            // Destroys the activity even when an assertion above fails.
            controller.close();
        }
    }

    @Test
    public void verifyHandsTheLinkAndTitleBackToTheCaller() {
        Bundle[] results = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://verify.example/sms", results[0].getString(ShowSmsUpInfoFragment.URL_KEY));
        assertEquals("Verify", results[0].getString(ShowSmsUpInfoFragment.TITLE_KEY));
        assertNull(results[1]);
    }

    @Test
    public void cancelPostsOnlyTheCancelResult() {
        Bundle[] results = press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(results[0]);
        // The cancel result arrives as an empty bundle.
        assertEquals(0, results[1].size());
    }
}
