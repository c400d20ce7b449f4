/*
 * Builds a NearSecurityAlertDialog in a Robolectric AppCompat activity with its checkbox preset to
 * checked, then clicks the positive button. The test checks that the selected listener receives
 * that button and the checked state, and that the dialog closes. The wrapper's inner AppCompat
 * AlertDialog is pulled out to reach the button.
 */
package com.heytap.nearx.uikit.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearSecurityAlertDialogTest {

    @Test
    public void positiveButtonReportsTheCheckedState() {
        // Try-with-resources closes the controller at the end, which destroys the activity.
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class)) {
            // The theme is set before setup so it is in place when the activity is created, since
            // AppCompat widgets require an AppCompat theme.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            Activity activity = controller.setup().get();
            // Single-slot arrays let the listener lambda report the button and the checked flag.
            final int[] which = {0};
            final boolean[] checked = {false};
            SecurityAlertDialog dialog = new NearSecurityAlertDialog.Builder(activity)
                    .setTitle("title")
                    .setMessage("message")
                    .setChecked(true)
                    .setShowStatementText(false)
                    .setPositiveString(android.R.string.ok)
                    .setNegativeString(android.R.string.cancel)
                    .setOnSelectedListener((d, whichButton, isChecked) -> {
                        which[0] = whichButton;
                        checked[0] = isChecked;
                    })
                    .create();
            dialog.show();
            // The returned dialog is cast to the AppCompat AlertDialog to reach its buttons.
            AlertDialog alertDialog = (AlertDialog) dialog.getMAlertDialog();
            assertTrue(alertDialog.isShowing());
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles the main looper so work posted by the click has run before the checks.
            ShadowLooper.idleMainLooper();
            assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
            assertTrue(checked[0]);
            assertFalse(alertDialog.isShowing());
        }
    }
}
