/*
 * Checks the wallet real-name path when no wallet answers. isWalletSupport returns false, and
 * JalroVikAuthApi.sendAuth then starts an answer intent with code "-4" and an empty state. In the
 * second test, that answer resolves through the manifest to JalroVikApiActivity, either directly
 * or as an alias's target. Starting the activity with the answer opens VerifyMainActivity, passing
 * a VerifyAuthResponse made from code "-4", an empty state and the answer's msg, along with the
 * package name from the request's state JSON.
 */
package com.platform.usercenter.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.test.core.app.ApplicationProvider;

import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.sdk.android.bean.AuthRequest;
import com.platform.usercenter.data.VerifyAuthResponse;
import com.platform.usercenter.verify.ui.JalroVikApiActivity;
import com.platform.usercenter.verify.ui.VerifyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyNameProviderTest {

    @Test
    public void withoutAWalletRealNameIsUnsupportedAndAnAuthRequestIsAnsweredUnsupported() {
        Application app = ApplicationProvider.getApplicationContext();

        // The assertion checks the provider's own answer before any auth request is sent.
        assertFalse(new VerifyNameProvider().isWalletSupport(app));

        // The app id is registered first, before the auth request is sent.
        JalroVikAuthApi.registerApp(app, "app-id");
        // Even a null request is answered: code "-4" with an empty state.
        JalroVikAuthApi.sendAuth(app, null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals("-4", answer.getStringExtra("code"));
        assertEquals("", answer.getStringExtra("state"));
    }

    /** The wallet's answer, addressed as the SDK addresses it, reaches the exported result screen, which hands it to the real-name page. */
    @Test
    public void theWalletsAnswerGoesOnToTheRealNamePage() {
        Application app = ApplicationProvider.getApplicationContext();
        // With activity checking on, startActivity fails if an intent resolves to no activity, so
        // the answer must be reachable through the manifest.
        shadowOf(app).checkActivities(true);
        JalroVikAuthApi.registerApp(app, "app-id");
        // The state JSON carries needFaceVerify and the caller's package name, which the real-name
        // page receives later.
        JalroVikAuthApi.sendAuth(app, new AuthRequest.Builder().state("{\"needFaceVerify\":true,\"packageName\":\"com.example.app\"}").build());
        Intent answer = shadowOf(app).getNextStartedActivity();
        ActivityInfo screen = app.getPackageManager().resolveActivity(answer, 0).activityInfo;
        // An activity-alias reports its target in targetActivity, so the name is compared against
        // the target when there is one, otherwise against the activity's own name.
        assertEquals(JalroVikApiActivity.class.getName(), screen.targetActivity == null ? screen.name : screen.targetActivity);

        // setup runs the screen's onCreate with the answer intent, which is where it starts the
        // real-name page.
        Robolectric.buildActivity(JalroVikApiActivity.class, answer).setup();
        Intent realName = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyMainActivity.class.getName(), app.getPackageManager().resolveActivity(realName, 0).activityInfo.name);
        // The response is built from code "-4", an empty state and the msg from the wallet's
        // answer.
        assertEquals(new VerifyAuthResponse("-4", "", answer.getStringExtra("msg")), realName.getSerializableExtra("AuthResponse"));
        // The package name comes from the request's state JSON, passed along through the answer.
        assertEquals("com.example.app", realName.getStringExtra("verify_name_package"));
    }
}
