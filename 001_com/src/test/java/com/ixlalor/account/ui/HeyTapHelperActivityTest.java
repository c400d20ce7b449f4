/*
 * Opens HeyTapHelperActivity with no account signed in, naming the app itself as the asking
 * package. The test checks that the title is the cloud-authorization string formatted with that
 * package's app name and that the screen has already finished.
 */
package com.ixlalor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyTapHelperActivityTest {

    @Test
    public void theAskingAppsAuthorisationIsTitledWithItsNameAndClosesWhenSignedOut() {
        Application app = ApplicationProvider.getApplicationContext();
        // The app's own package is installed under Robolectric, so its name can be looked up for
        // the title.
        Intent intent = new Intent(app, HeyTapHelperActivity.class).putExtra("extra_package_name", app.getPackageName());
        // try-with-resources closes the controller even when an assertion fails.
        try (ActivityController<HeyTapHelperActivity> controller = Robolectric.buildActivity(HeyTapHelperActivity.class, intent).setup()) {
            HeyTapHelperActivity activity = controller.get();
            // The expected title is built with the same format string and the same name lookup, so
            // only the view text is under test.
            String title = String.format(activity.getString(R.string.account_auth_cloud_title), AccountUtils.getAppName(activity, app.getPackageName()));
            assertEquals(title, ((TextView) activity.findViewById(R.id.opauth_title_tv)).getText().toString());
            // nobody is signed in: the screen reports it to the asking app and closes
            assertTrue(activity.isFinishing());
        }
    }
}
