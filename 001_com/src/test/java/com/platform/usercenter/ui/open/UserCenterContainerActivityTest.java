/*
 * Starts UserCenterContainerActivity under Robolectric with an app-info extra (serialized with
 * JsonUtils) and a request type, then checks what that request type leads to. A sign-in request
 * must leave a RefreshTokenDispatchFragment as the current destination under the R.id.nav_main
 * host. A switch-account request must finish the activity and send a broadcast aimed at the
 * calling app's package. Each test builds its own Intent and closes its controller with
 * try-with-resources.
 */
package com.platform.usercenter.ui.open;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserCenterContainerActivityTest {

    @Test
    public void aSignInRequestOpensTheRefreshTokenPages() {
        Intent request = new Intent(ApplicationProvider.getApplicationContext(), UserCenterContainerActivity.class)
                .putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO))
                .putExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY, UserCenterContainerActivity.REQUEST_TYPE_SIGN_IN);
        // setup() drives the activity through create, start and resume before the body runs.
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            // Running the queued main-looper tasks lets pending fragment and navigation
            // transactions commit before the lookup below.
            shadowOf(Looper.getMainLooper()).idle();
            // The shown destination is read as the primary navigation fragment of the host's child
            // manager. If nothing is in R.id.nav_main, host is null and the test fails with an
            // exception rather than an assertion.
            Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_main);
            assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof RefreshTokenDispatchFragment);
        }
    }

    /** A switch-account request, which the screen takes but starts nothing for, tells the calling app it failed. */
    @Test
    public void aSwitchAccountRequestTellsTheCallerItFailed() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent request = new Intent(app, UserCenterContainerActivity.class)
                .putExtra("extra_action_appinfo_key", JsonUtils.toJson(new AppInfo("", "", "com.example.game", 1)))
                .putExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY, UserCenterContainerActivity.REQUEST_TYPE_SWITCH_ACCOUNT);
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            // This is checked straight after setup with no looper idling, so the finish has to
            // happen during create, start or resume.
            assertTrue(controller.get().isFinishing());
            // Only the target package is matched; the broadcast's action and extras are not
            // checked.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> "com.example.game".equals(sent.getPackage())));
        }
    }
}
