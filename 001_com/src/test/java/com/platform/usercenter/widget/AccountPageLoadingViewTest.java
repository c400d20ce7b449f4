/*
 * Shows AccountPageLoadingView in a live AppCompatActivity, hides it, and then gives the main
 * looper one second so the fade runs out and the view is GONE. It then shows the view again and
 * checks that it is VISIBLE at alpha 1, so the new show does not keep the alpha the fade left
 * behind.
 */
package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The user info page's loading overlay, shown again after an earlier hide has faded it out. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageLoadingViewTest {

    @Test
    public void showingAgainAfterAFadeShowsItOpaque() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme must be set before setup, because onCreate in AppCompatActivity
        // requires one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        AccountPageLoadingView view = new AccountPageLoadingView(activity);
        view.setId(View.generateViewId());
        activity.setContentView(view);
        view.show(activity.getSupportFragmentManager());
        view.hide(0);
        // One second of looper time is enough for the hide to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view.getVisibility());
        view.show(activity.getSupportFragmentManager());
        // Runs whatever the second show posts to the main looper before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
        // Takes the activity through its teardown states, since the controller here is not closed
        // by try-with-resources.
        controller.pause().stop().destroy();
    }
}
