package com.platform.account.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.install.Patterns;
import app.refresh.RefreshTokenDispatchFragment;

@RunWith(RobolectricTestRunner.class)
public class UserCenterContainerActivityTest {

    /** The web pages' sign-in action (vip.showLogin) with a sign-in request (48059) opens the token pages. */
    @Test
    public void theShowLoginActionOpensTheSignInRequestPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent request = new Intent("com.veldatia.action.activity.open.interface").setPackage(app.getPackageName())
                .putExtra(Patterns.InnerKeys.value, new JSONObject().put("packageName", app.getPackageName()).put("appVersion", 1).toString())
                .putExtra("extra_request_type_key", 48059);
        assertEquals(UserCenterContainerActivity.class.getName(), app.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("UserCenterContainerActivity") instanceof RefreshTokenDispatchFragment);
        }
    }
}
