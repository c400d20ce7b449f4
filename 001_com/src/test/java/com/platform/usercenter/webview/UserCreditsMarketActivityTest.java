package com.platform.usercenter.webview;

import static org.junit.Assert.assertNotNull;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCreditsMarketActivityTest {

    @Test
    public void opensWithTheErrorViewHoldingItsStatusContent() {
        // The page's error view finds its status image and loading view among the children its layout gives it.
        try (ActivityController<UserCreditsMarketActivity> controller = Robolectric.buildActivity(UserCreditsMarketActivity.class).setup()) {
            assertNotNull(controller.get().findViewById(R.id.web_error_view).findViewById(R.id.status_img));
        }
    }
}
