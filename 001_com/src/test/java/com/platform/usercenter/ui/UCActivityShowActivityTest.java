package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.platform.usercenter.account.R;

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
}
