/*
 * Runs the plain exit on the sign-out screen with cloud reported off through
 * LogoutClearDataTest.CloudOff. Unlike the other two sign-out tests, no validation system is
 * registered on the server and no verification page is passed. After the click, the test expects
 * the activity to finish, the server to reject the token read before sign-out and the account
 * table to be empty. The activity controller is closed by try-with-resources instead of being kept
 * in a list.
 */
package com.platform.usercenter.observer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The sign-out page's plain "exit" (LogoutObserver) with the device's cloud off and no phone finder
 * (LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE): the account signs out at once with its tokens (api/v825/logout).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutForTokenTest {
    /**
     * Created before the first test and stopped after the last, so the server and its signed-in
     * account are shared by the class.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void withCloudAndFinderOffTheExitSignsOutDirectly() throws Exception {
        signedIn.signIn();
        // The token is read before the exit so it can be checked against the server after
        // sign-out.
        String token = ARouter.getInstance().navigation(IAccountCoreProvider.class).getAccessToken(ApplicationProvider.getApplicationContext());
        assertTrue(signedIn.standin.server.signedIn(token));
        // Reuses the clear-data test's provider, so both tests see the same cloud and backup flags
        // of 0.
        Robolectric.setupContentProvider(LogoutClearDataTest.CloudOff.class, "ocloudstatus");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudLogoutActivity.class)
                .putExtra("is_need_pd", true)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", null, "someone"));
        // try-with-resources closes the controller when the block ends, even if an assertion
        // inside fails.
        try (ActivityController<CloudLogoutActivity> logout = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup()) {
            Navigation.findNavController(logout.get(), R.id.nav_logout_host)
                    .navigate(NavLogoutDirections.actionGlobalLogoutFragment("someone", true));
            Fragment[] page = new Fragment[1];
            // The test fails unless the nav host's primary fragment exists and has built its view
            // in time.
            assertTrue(OlderSignedIn.await(() -> (page[0] = ((NavHostFragment) logout.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_logout_host)).getChildFragmentManager().getPrimaryNavigationFragment()) != null
                    && page[0].getView() != null));
            // btn_exit is the plain exit, not btn_exit_selected, which the clear-data test
            // presses.
            page[0].getView().findViewById(R.id.btn_exit).performClick();

            // Finishing marks the end of the sign-out; the old token must then be rejected and no
            // account rows may remain.
            assertTrue(OlderSignedIn.await(() -> logout.get().isFinishing()));
            assertFalse(signedIn.standin.server.signedIn(token));
            assertTrue(UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao().syncQueryAll().isEmpty());
        }
    }
}
