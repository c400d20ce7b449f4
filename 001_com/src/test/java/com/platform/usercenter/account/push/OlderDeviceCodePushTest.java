package com.platform.usercenter.account.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.verification.UserVerificationDialogActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older account SDK's push handler: a device-validation push for the signed-in account fetches the code of a sign-in
 * asking this trusted device (api/v5.8/trusted-device/get-trusted-device-code) and opens the code dialog.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderDeviceCodePushTest {
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Before
    public void signIn() throws Exception {
        signedIn.signIn();
    }

    @Test
    public void aDeviceValidationPushOpensTheCodeDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.setProperty("standin.code", "135790");
        try {
            signedIn.standin.server.requestTrustedDeviceCode(signedIn.standin.account);
        } finally {
            System.clearProperty("standin.code");
        }
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "VALIDATE_DEVICE");
        body.addProperty("loginStatus", "LOGIN");
        body.add("pushContent", new JsonObject());
        JsonObject message = new JsonObject();
        message.addProperty("content", body.toString());

        // the account core's copy of the stored account (loaded from the database on the main looper)
        OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() != null);
        // ARouter starts its screens from the context of the process's first Application (an earlier test's): this test's
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        OPushProcessor.processMessage(app, message.toString());

        OlderSignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(UserVerificationDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("135790", shown.getStringExtra("EXTRA_VALIDATECODE"));
    }
}
