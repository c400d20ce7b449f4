/*
 * Checks that BaseToolbarActivity, set up under an AppCompat theme without an action bar, shows
 * the app name string in its toolbar title view.
 */
package com.platform.usercenter.old;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseToolbarActivityTest {

    @Test
    public void putsTheAppNameIntoTheToolbarTitle() {
        try (ActivityController<BaseToolbarActivity> controller = Robolectric.buildActivity(BaseToolbarActivity.class)) {
            // The theme is set on the created activity before setup runs onCreate, so the layout
            // inflates under AppCompat.
            controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            BaseToolbarActivity activity = controller.setup().get();
            assertEquals(activity.getString(R.string.start_app_name), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }
}
