/*
 * Starts UserCenterContainerActivity through the open-interface action the way another app would.
 * The request intent carries a JSON string with the calling package and app version under
 * Patterns.InnerKeys.value, plus a request type number. The sign-in request, sent while signed
 * out, must lead to AccountLoginMainActivity. The switch-account request must finish the screen
 * and broadcast a failure to the package named in the JSON.
 */
package com.platform.account.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.install.Patterns;

@RunWith(RobolectricTestRunner.class)
public class UserCenterContainerActivityTest {

    /** The web pages' sign-in action (vip.showLogin) with a sign-in request (48059), signed out: its token pages start the sign-in screen. */
    @Test
    public void theShowLoginActionOpensTheSignInRequestPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // signed out: this test's sign-in store, and the token manager's flag read from it (an earlier test may have set it)
        host.NewProcessState.ownSignInStore(app);
        AcTokenManager.getInstance().hasPrimaryToken();
        // The action together with setPackage keeps resolution inside this app; the JSON names the
        // app itself as the caller.
        Intent request = new Intent("com.veldatia.action.activity.open.interface").setPackage(app.getPackageName())
                .putExtra(Patterns.InnerKeys.value, new JSONObject().put("packageName", app.getPackageName()).put("appVersion", 1).toString())
                .putExtra("extra_request_type_key", 48059);
        // Checks that the manifest routes this action to the container before the activity is
        // built directly with the same intent.
        assertEquals(UserCenterContainerActivity.class.getName(), app.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            // The sign-in screen starts asynchronously, so the test polls until any activity has
            // been started; assertTrue fails if await reports that the condition never held.
            assertTrue(OlderSignedIn.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));
            // peekNextStartedActivity left the intent in place, so getNextStartedActivity now
            // takes that same intent.
            assertEquals(AccountLoginMainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A switch-account request (52428), which the screen takes but starts nothing for, tells the calling app it failed. */
    @Test
    public void aSwitchAccountRequestTellsTheCallerItFailed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The JSON names com.example.game rather than this app, so the failure broadcast has to be
        // addressed to that package.
        Intent request = new Intent("com.veldatia.action.activity.open.interface").setPackage(app.getPackageName())
                .putExtra(Patterns.InnerKeys.value, new JSONObject().put("packageName", "com.example.game").put("appVersion", 1).toString())
                .putExtra("extra_request_type_key", 52428);
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            // The activity must already be finishing once setup() returns.
            assertTrue(controller.get().isFinishing());
            // Only the broadcast's target package is checked; its action and extras are not.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> "com.example.game".equals(sent.getPackage())));
        }
    }
}
