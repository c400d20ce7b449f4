package com.platform.usercenter.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.sdk.android.bean.AuthRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyNameProviderTest {

    @Test
    public void withoutAWalletRealNameIsUnsupportedAndAnAuthRequestIsAnsweredUnsupported() {
        Application app = ApplicationProvider.getApplicationContext();

        assertFalse(new VerifyNameProvider().isWalletSupport(app));

        JalroVikAuthApi.registerApp(app, "app-id");
        JalroVikAuthApi.sendAuth(app, null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals("-4", answer.getStringExtra("code"));
        assertEquals("", answer.getStringExtra("state"));
    }
}
