/*
 * Initialises the cloud SDK with a device-info provider, opens the guide activity, and checks the
 * light-status-bar bit on its window's decor view.
 */
package com.heytap.cloudsdk.velnevex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.heytap.cloudsdk.CloudSdkConfig;
import com.heytap.cloudsdk.CloudSdkManager;
import com.platform.usercenter.boot.ui.helper.could.IDeviceInfoProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalraVikActivityTest {

    /** In the (default) light theme the guide page asks for dark status bar icons. */
    @Test
    public void lightThemeGivesDarkStatusBarIcons() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialised before the activity is built, so the activity finds it set up
        // when it is created.
        CloudSdkManager.init(app, new CloudSdkConfig.Builder(false)
                .setIDeviceInfoProvider(new IDeviceInfoProviderImpl(app)).create());
        // try-with-resources closes the activity controller even when the assert fails.
        try (ActivityController<GalraVikActivity> controller = Robolectric.buildActivity(GalraVikActivity.class).setup()) {
            View decorView = controller.get().getWindow().getDecorView();
            // Masking isolates that one bit: it gives 0x2000 when the flag is set and 0 otherwise,
            // so any other system UI flags do not affect the check.
            assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                    decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
