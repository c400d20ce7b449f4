/*
 * Checks that an anonymous subclass of ColorActivityDialog can be shown over a resumed AppCompat
 * activity on SDK 34.
 */
package com.platform.usercenter.ac.support.widget;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class ColorActivityDialogTest {
    private ActivityController<AppCompatActivity> controller;

    /**
     * Destroys the activity after each test, including when the assertion fails.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void aSubclassDialogOpensOverItsScreen() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set on the built but not yet created activity, because AppCompat needs an AppCompat
        // theme by the time onCreate runs in setup().
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        // The empty braces make an anonymous subclass, which is the case the test's name covers.
        ColorActivityDialog dialog = new ColorActivityDialog(activity) {
        };
        dialog.show();

        assertTrue(dialog.isShowing());
    }
}
