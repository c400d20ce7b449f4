package com.platform.usercenter.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.ixlalor.account.AccountApplication;
import com.platform.usercenter.utils.AppInfoUtil;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UCActivityShowActivityTest {

    @Test
    public void opensWithItsToolbarAsTheActionBar() {
        // The manifest gives the screen a theme without a window action bar, so its toolbar can take that place.
        try (ActivityController<UCActivityShowActivity> controller = Robolectric.buildActivity(UCActivityShowActivity.class).setup()) {
            assertNotNull(controller.get().getSupportActionBar());
        }
    }

    @Test
    @Config(application = AccountApplication.class)
    public void theWebPagesBridgeGetsTheRequestingAppFromTheJsProvider() throws Exception {
        // JSInterface and JSNewInterface hand its package to the pages as "reqpkg"
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), new JSONObject(AppInfoUtil.getAppInfo()).getString("packageName"));
    }

}
