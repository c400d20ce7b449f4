/*
 * Opens OneStorySettingsActivity with the radar-chart consent granted and checks that the list
 * shows two rows, only the first enabled. Clicking that row and confirming the dialog withdraws
 * the consent and disables the row.
 */
package com.ixlalor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneStorySettingsActivityTest {

    @Test
    public void clearingTheRadarChartWithdrawsItsConsentAndDisablesTheRow() {
        // The permission is static and set before the screen is built, so the screen reads it
        // during creation.
        AccountPermissions.setRadarChartPermissionGranted(true);
        try (ActivityController<OneStorySettingsActivity> controller = Robolectric.buildActivity(OneStorySettingsActivity.class).setup()) {
            OneStorySettingsActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.lv_settings);
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(list.getAdapter().isEnabled(0));
            assertFalse("OneStory was never consented to", list.getAdapter().isEnabled(1));

            // A null view is enough, since the click is identified by position 0, the radar-chart
            // row.
            list.performItemClick(null, 0, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs anything the confirm click queued, so the consent change and the list
            // refresh are done before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(AccountPermissions.isRadarChartEnabled());
            assertFalse(list.getAdapter().isEnabled(0));
        }
    }
}
