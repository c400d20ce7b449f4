/*
 * Checks AccountWebViewObserver.startWebViewActivity from an already resumed FragmentActivity. It
 * must start AccountWebExtActivity, and when that page returns RESULT_OK the calling activity must
 * finish, as the config's finish(true) asks.
 */
package com.platform.usercenter.webview.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.webview.data.WebViewConfig;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountWebViewObserverTest {

    /** A screen already on show (as from a click) opens the web page, hears the page's result and closes. */
    @Test
    public void aShownScreenOpensThePageAndHearsItsResult() {
        try (ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            // DefaultResultData.class is the result type the observer is asked to deliver the
            // page's answer as.
            new AccountWebViewObserver().startWebViewActivity(DefaultResultData.class, caller.get(),
                    new WebViewConfig.Build().url("https://127.0.0.1/page").finish(true).create());
            Intent page = shadowOf(caller.get()).getNextStartedActivity();
            assertEquals(AccountWebExtActivity.class.getName(), page.getComponent().getClassName());
            // Hands the result to the caller as if the started page had returned it.
            shadowOf(caller.get()).receiveResult(page, Activity.RESULT_OK, new Intent());
            // Advances the main looper's clock by 250 ms, so tasks posted with a short delay also
            // run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            assertTrue(caller.get().isFinishing());
        }
    }
}
