/*
 * Checks that the permission-denied dialog runs the caller's callback exactly once, counted as
 * soon as the show call returns and with no click on the dialog.
 */
package support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogHelperTest {

    @Test
    public void declinedConsentTellsTheCallerOnce() {
        try (ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup()) {
            // A one-element array so the lambda, which may only capture effectively final locals,
            // can still change the count.
            int[] denied = new int[1];
            PermissionDialogHelper.showPermissionDeniedDialog(screen.get(), () -> denied[0]++, "USER_CENTER_CTA_DENIED");
            assertEquals(1, denied[0]);
        }
    }
}
