package com.platform.usercenter.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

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
    public void showsTheEventPageItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCActivityShowActivity.class).putExtra("extra_url", "example.com/event");
        try (ActivityController<UCActivityShowActivity> controller = Robolectric.buildActivity(UCActivityShowActivity.class, intent).setup()) {
            // ShadowWebView records the last URL passed to loadUrl, so no page is actually
            // fetched.
            assertEquals("http://example.com/event", shadowOf((WebView) controller.get().findViewById(com.platform.usercenter.data.R.id.wv_web)).getLastLoadedUrl());
        }
    }

    @Test
    @Config(application = AccountApplication.class)
    public void theWebPagesBridgeGetsTheRequestingAppFromTheJsProvider() throws Exception {
        // JSInterface and JSNewInterface hand its package to the pages as "reqpkg"
        Application app = RuntimeEnvironment.getApplication();
        // getAppInfo returns a JSON string, and its "packageName" must match the app's own
        // package.
        assertEquals(app.getPackageName(), new JSONObject(AppInfoUtil.getAppInfo()).getString("packageName"));
    }

}
