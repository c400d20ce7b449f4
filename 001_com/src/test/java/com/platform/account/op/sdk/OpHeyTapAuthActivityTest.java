/*
 * Opens OpHeyTapAuthActivity for the test application's own package and checks that its app-name
 * and description text views are filled.
 */
package com.platform.account.op.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixlalor.account.R;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpHeyTapAuthActivityTest {

    @Test
    public void showsTheAskingAppsNameAndDescriptionInTextViews() {
        // The extra_package_name extra names the asking app; here it is the test application's own
        // package, which Robolectric registers as installed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpHeyTapAuthActivity.class)
                .putExtra("extra_package_name", RuntimeEnvironment.getApplication().getPackageName());
        try (ActivityController<OpHeyTapAuthActivity> controller = Robolectric.buildActivity(OpHeyTapAuthActivity.class, intent).setup()) {
            OpHeyTapAuthActivity activity = controller.get();
            // Only non-empty text is required, not particular strings.
            assertTrue(((TextView) activity.findViewById(R.id.authAppName_tv)).getText().length() > 0);
            assertTrue(((TextView) activity.findViewById(R.id.authAppDes_tv)).getText().length() > 0);
        }
    }
}
