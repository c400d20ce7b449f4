/*
 * Checks that WebContentActivity loads into its WebView the URL passed in the "extra_web_url"
 * extra.
 */
package com.ixlalor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebContentActivityTest {

    @Test
    public void thePageGivenInTheIntentIsLoaded() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebContentActivity.class)
                .putExtra("extra_web_url", "https://terms.example/agreement.html");

        try (ActivityController<WebContentActivity> controller = Robolectric.buildActivity(WebContentActivity.class, intent).setup()) {
            WebContentActivity activity = controller.get();

            WebView web = activity.findViewById(R.id.webview);
            // Robolectric's WebView shadow records the last URL it was asked to load without
            // fetching it, so no network is involved.
            assertEquals("https://terms.example/agreement.html", shadowOf(web).getLastLoadedUrl());
        }
    }
}
