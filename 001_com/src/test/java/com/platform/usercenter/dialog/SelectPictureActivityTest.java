package com.platform.usercenter.dialog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.userinfo.R;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Test
    public void opensWithThePictureChoiceInItsContainer() {
        try (ActivityController<SelectPictureActivity> controller = Robolectric.buildActivity(SelectPictureActivity.class).setup()) {
            assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPictureFragment);
        }
    }
}
