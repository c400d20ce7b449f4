/*
 * Checks one case of CtaStatusBarUtil.setStatusBarWhiteFont on a Robolectric activity.
 */
package com.heytap.usercenter.cta.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CtaStatusBarUtilTest {

    /** White status bar text means the light-status-bar flag (dark icons) is off. */
    @Test
    public void whiteFontClearsTheLightStatusBarFlag() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            View decorView = controller.get().getWindow().getDecorView();
            // The flag is set first so the test can see it being cleared.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            CtaStatusBarUtil.setStatusBarWhiteFont(controller.get(), true);
            // Masking with the flag leaves 0 only if that bit was cleared; other visibility bits
            // are not checked.
            assertEquals(0, decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
