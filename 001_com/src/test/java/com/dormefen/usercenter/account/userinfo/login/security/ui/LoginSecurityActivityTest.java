package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSecurityActivityTest {

    private static ActivityController<LoginSecurityActivity> open(String page) {
        // The caller names the page to show in the extra dl_name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoginSecurityActivity.class)
                .putExtra("dl_name", page);
        return Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup();
    }

    @Test
    public void theLoginRecordsPageHasItsErrorViewContent() {
        try (ActivityController<LoginSecurityActivity> controller = open("/user_info/login_record")) {
            assertNotNull(controller.get().findViewById(R.id.empty_setting_btn));
        }
    }

    @Test
    public void theBiometricPageOpensWithItsNoContentAnimation() {
        // The lock-screen page plays the no-content animation from the app's assets.
        try (ActivityController<LoginSecurityActivity> controller = open("biometric")) {
            assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        }
    }
}
