package com.platform.usercenter.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.userinfo.R;

@RunWith(RobolectricTestRunner.class)
public class SettingUserInfoActivityTest {

    @Test
    public void opensWithItsToolbarAndTheInfoList() {
        try (ActivityController<SettingUserInfoActivity> controller = Robolectric.buildActivity(SettingUserInfoActivity.class).setup()) {
            assertNotNull(controller.get().findViewById(R.id.toolbar));
            assertNotNull(controller.get().findViewById(R.id.ac_near_recyclerview));
        }
    }
}
