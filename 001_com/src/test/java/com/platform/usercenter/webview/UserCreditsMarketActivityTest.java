package com.platform.usercenter.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.heytap.usercenter.op.main.DeepLinkActivity;
import com.ixlalor.account.AccountApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCreditsMarketActivityTest {

    @Test
    @Config(application = AccountApplication.class)
    public void theDeepLinkToTheCreditMarketOpensItOnTheLinksPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // DeepLinkActivity navigates without a context, so ARouter starts them from its own: this test's Application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://account/creditMarket?url=https%3A%2F%2Fexample.com%2Fm"))).setup();
        // Returns null if nothing was started, in which case the next line fails with a
        // NullPointerException.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCreditsMarketActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://example.com/m", market.getStringExtra("url"));
    }
}
