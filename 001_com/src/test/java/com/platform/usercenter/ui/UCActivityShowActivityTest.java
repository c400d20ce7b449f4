package com.platform.usercenter.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.R;

@RunWith(RobolectricTestRunner.class)
public class UCActivityShowActivityTest {

    @Test
    public void opensWithItsNetworkErrorViewBound() {
        try (ActivityController<UCActivityShowActivity> controller = Robolectric.buildActivity(UCActivityShowActivity.class).setup()) {
            assertNotNull(controller.get().findViewById(R.id.web_error_view).findViewById(R.id.status_img));
        }
    }
}
