/*
 * Checks the event page activity's WebView through Robolectric's WebView shadow. One test shows
 * that the activity loads the URL extra with a scheme added. The other calls the page's
 * WebViewClient by hand: it first sends a redirect before any page has finished, then a link after
 * onPageFinished. The first stays in this WebView; the second starts a new activity and leaves the
 * loaded page as it was.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.R;

import java.time.Duration;

/**
 * With no Config, Robolectric uses the application from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class UCActivityShowActivityTest {

    @Test
    public void showsTheEventPageItIsGiven() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UCActivityShowActivity.class)
                .putExtra("extra_url", "example.com/event");
        try (ActivityController<UCActivityShowActivity> controller = Robolectric.buildActivity(UCActivityShowActivity.class, intent).setup()) {
            assertEquals("http://example.com/event", shadowOf((WebView) controller.get().findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void aLinkTappedAfterAnEarlyRedirectOpensANewPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UCActivityShowActivity.class)
                .putExtra("extra_url", "example.com/event");
        try (ActivityController<UCActivityShowActivity> controller = Robolectric.buildActivity(UCActivityShowActivity.class, intent).setup()) {
            WebView web = controller.get().findViewById(R.id.wv_web);
            // The client set by the activity is taken from the shadow, so its handling can be
            // driven without real page loads.
            WebViewClient client = shadowOf(web).getWebViewClient();
            // the event page redirects before it has finished loading: the target loads in this page
            client.shouldOverrideUrlLoading(web, "http://example.com/landing");
            // Idling the main looper for 400 ms runs work the client posted with a delay before
            // the loaded URL is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals("http://example.com/landing", shadowOf(web).getLastLoadedUrl());
            // Marking the redirect target as finished moves the page to the state where later URLs
            // count as user taps.
            client.onPageFinished(web, "http://example.com/landing");
            // a link the user taps on the loaded page opens a new page
            client.shouldOverrideUrlLoading(web, "http://example.com/next");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals("http://example.com/next", next.getStringExtra("extra_url"));
            // The WebView's own URL is unchanged, so the tapped link did not also load in this
            // page.
            assertEquals("http://example.com/landing", shadowOf(web).getLastLoadedUrl());
        }
    }
}
