package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.userinfo.R;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void opensWithItsToolbarAndTheFormInItsContainer() {
        try (ActivityController<ModifyPwdActivity> controller = Robolectric.buildActivity(ModifyPwdActivity.class).setup()) {
            assertNotNull(controller.get().findViewById(R.id.toolbar));
            assertNotNull(controller.get().findViewById(R.id.container));
        }
    }
}
