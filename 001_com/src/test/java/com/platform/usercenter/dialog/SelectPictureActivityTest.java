package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.platform.usercenter.account.userinfo.R;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Before
    public void forgetCachedFileProviderPaths() throws Exception {
        // FileProvider keeps its paths per authority for the whole process: paths an earlier test cached point at
        // that test's files directory, not the one the picture choice saves its photo in.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void opensWithThePictureChoiceInItsContainer() {
        try (ActivityController<SelectPictureActivity> controller = Robolectric.buildActivity(SelectPictureActivity.class).setup()) {
            assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPictureFragment);
        }
    }

    /** Turned while the picture choice shows: the new screen shows one choice, the old screen's is gone. */
    @Test
    public void aRotationLeavesOnePictureChoice() {
        try (ActivityController<SelectPictureActivity> controller = Robolectric.buildActivity(SelectPictureActivity.class).setup()) {
            controller.recreate();
            int showing = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    showing++;
                }
            }
            assertEquals(1, showing);
        }
    }
}
