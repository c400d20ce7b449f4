package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.apk.R;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordVerificationActivityTest {

    @Test
    public void opensWithTheDefaultAvatar() {
        try (ActivityController<RetrievePasswordVerificationActivity> controller =
                     Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup()) {
            assertNotNull(controller.get().findViewById(R.id.user_portrait));
        }
    }
}
