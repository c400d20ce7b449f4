/*
 * Signs in through NewerStandin with a fixed code in the standin.code system property, then feeds
 * pushes to the device-code handlers. One test checks that DeviceCodePushHandler starts
 * AcLoggedDeviceAuthActivity. The others push a trusted-device code request through
 * MibeRixCodePushHandler, with or without overlay permission. Without the permission the code
 * comes as a notification whose content intent resolves to the code screen; with it the screen
 * starts directly, and confirming its dialog shows the code and records ALLOW on the server.
 */
package com.platform.account.trustdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.trustdevice.api.bean.AcPushGetTrustDedviceCode;
import com.platform.account.trustdevice.ui.AcMibeRixCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.push.miberix.MibeRixCodePushHandler;

/**
 * A sign-in elsewhere asks this trusted device for a code: the push (TRUSTED_DEVICE_CODE, REQUEST) fetches it
 * (uc/v1/trusted-device/get-code) and opens the code screen; allowing it there shows the code and tells the server
 * (uc/v1/trusted-device/operate).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TrustedDeviceCodeTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        // Set before NewerStandin is built, so the code the tests expect, 246810, is the one
        // handed out; tearDown clears it.
        System.setProperty("standin.code", "246810");
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.code");
        standin.stop();
    }

    @Test
    public void aDeviceValidationPushOpensTheLoggedDeviceCheck() {
        // A body with no payload and only an empty push entity is enough for this handler to start
        // its screen.
        AcAccountPushBody body = new AcAccountPushBody(null);
        body.originPushEntity = new AcPushEntity();
        app.component.ProviderRouter.InstanceHolder.instance.context = ApplicationProvider.getApplicationContext();
        new app.push.DeviceCodePushHandler(ApplicationProvider.getApplicationContext()).handleMessage(body);
        // Drains the main looper so that anything the handler posted there has run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(com.platform.account.security.ui.AcLoggedDeviceAuthActivity.class.getName(), shown.getComponent().getClassName());
    }

    /** Without the overlay permission the code comes as a notification, whose link (its action) opens the code screen. */
    @Test
    public void theCodeNotificationsLinkOpensTheCodeScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // false means no overlay permission, so the code takes the notification path.
        pushACodeRequest(false);

        // Takes the first notification posted, which here is the code notice.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // a tap starts the notification's link (launch_activity_directly) as the package manager resolves it
        Intent link = shadowOf(shown.contentIntent).getSavedIntent();
        // The intent is resolved through the package manager rather than read for a component, so
        // this checks that the manifest maps the link's action to the code screen.
        assertEquals(AcMibeRixCodeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("246810", link.getStringExtra("validateCode"));
    }

    @Test
    public void allowingTheRequestShowsItsCodeAndAnswersTheServer() throws Exception {
        String requestId = pushACodeRequest(true);

        // With overlay permission the screen is started straight from the application context.
        Intent shown = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals("246810", shown.getStringExtra("validateCode"));

        // Built from the very intent the handler started, so it carries the validateCode extra.
        ActivityController<AcMibeRixCodeActivity> controller = Robolectric.buildActivity(AcMibeRixCodeActivity.class, shown).setup();
        try {
            // The first dialog the screen shows is the confirmation; its positive button allows
            // the request.
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the click's trace event is built by a project class in the kotlin package (kotlin.jvm.internal.s_2),
            // which the host loads in the sandbox (host.ProjectKotlinConfigurer)
            shadowOf(Looper.getMainLooper()).idle();
            androidx.appcompat.app.AlertDialog code = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            TextView codeView = code.findViewById(R.id.ac_custom_trust_device_code_dialog_code);
            assertEquals("246810", codeView.getText().toString());
            // The server's answer may still be empty right after the dialog, so this polls up to
            // 100 times at 20 ms, about two seconds, while it stays empty.
            for (int i = 0; i < 100 && "".equals(standin.server.trustedDeviceAnswer(requestId)); i++) {
                Thread.sleep(20);
            }
            assertEquals("ALLOW", standin.server.trustedDeviceAnswer(requestId));
        } finally {
            // The activity is torn down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** The server's code request for the signed-in account, pushed to this device (with or without the overlay permission); its id. */
    private String pushACodeRequest(boolean canDrawOverlays) {
        AcPushGetTrustDedviceCode push = new AcPushGetTrustDedviceCode();
        push.pushProcessType = "REQUEST";
        push.requestTraceId = "trace-1";
        push.batchNumber = "1";
        // The server opens a code request for the signed-in phone account and returns its id,
        // which the push carries and the caller later looks up.
        push.requestId = standin.server.requestTrustedDeviceCode(standin.server.account(NewerStandin.PHONE));
        AcAccountPushBody body = new AcAccountPushBody(push);
        body.originPushEntity = new AcPushEntity();
        // Overlay permission decides between opening the code screen directly and posting a
        // notification.
        ShadowSettings.setCanDrawOverlays(canDrawOverlays);
        new MibeRixCodePushHandler().handleMessage(body);
        shadowOf(Looper.getMainLooper()).idle();
        return push.requestId;
    }
}
