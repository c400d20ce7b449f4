package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.webview.fragment.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountWebViewActivityTest {

    /** The web-loading action's full-screen page holds only its web page, shown in the window; Back closes it. */
    @Test
    public void thePageIsTheScreensOnlyOneAndBackClosesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent("com.platform.usercenter.intent.action.acount_web_loading")
                .putExtra("extra_key_param", "https://example.test/terms");
        Intent page;
        try (ActivityController<AccountLinkInfoActivity> entry = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup()) {
            page = shadowOf(app).getNextStartedActivity();
        }
        try (ActivityController<AccountWebViewActivity> controller = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
            assertEquals(1, fragments.size());
            assertTrue(fragments.get(0) instanceof BaseWebViewFragment);
            assertTrue(fragments.get(0).getView().isAttachedToWindow());
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
    }
}
