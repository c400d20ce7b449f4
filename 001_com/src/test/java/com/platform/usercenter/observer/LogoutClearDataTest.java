/*
 * Drives the sign-out screen through a clear-data sign-out. An OlderSignedIn session signs an
 * account in against its server, and a provider under the ocloudstatus authority reports cloud and
 * backup off. CloudLogoutActivity is then opened and navigated to the logout fragment. Pressing
 * the exit-and-clear button leads to the page registered for LOGOUT-AND-CLEARDATA-VALIDATE, which
 * PassedVerifyPage passes. The test then expects the activity to finish, the server to reject the
 * old token and the local account table to be empty. The server is shared by the class, while
 * every screen is collected and torn down after each test.
 */
package com.platform.usercenter.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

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
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-out with data cleared (LogoutObserver through the sign-out page's "exit and clear" button): with the
 * device's cloud service answering that it is off, the sign-out asks for the verification system's page
 * (LOGOUT-AND-CLEARDATA-VALIDATE) and signs out with its ticket (validate-ticket-and-logout).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutClearDataTest {
    /**
     * Created once in startServer and shared by the class; signIn needs it to exist first.
     */
    private static OlderSignedIn signedIn;
    /**
     * Every activity controller opened during a test; the list is also handed to
     * PassedVerifyPage.pass, and close walks all of it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The device's cloud service (content://ocloudstatus): cloud and backup off. */
    public static class CloudOff extends ContentProvider {
        /**
         * Returns the same bundle for every call, whatever the method, argument or extras, with
         * both flags set to 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle status = new Bundle();
            status.putInt("cloud_switch_enabled", 0);
            status.putInt("backup_enabled", 0);
            return status;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The data operations are not used by these tests and answer null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Registering the validation system for LOGOUT-AND-CLEARDATA-VALIDATE before any test lets the
     * server answer the clear-data sign-out with a page to verify.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
        signedIn.standin.server.addValidateSystem("LOGOUT-AND-CLEARDATA-VALIDATE", "app-9", "biz-9", "true");
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    /**
     * Pause, stop and destroy take each activity back through its lifecycle, so no screen lives on
     * into the next test.
     */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void thePagesTicketSignsOutAndClearsTheAccount() throws Exception {
        signedIn.signIn();
        // The token is read through the core provider that ARouter supplies, so the server can be
        // asked about this same token before and after sign-out.
        String token = ARouter.getInstance().navigation(IAccountCoreProvider.class).getAccessToken(ApplicationProvider.getApplicationContext());
        assertTrue(signedIn.standin.server.signedIn(token));
        // Registered after sign-in and before the activity is built, so the sign-out screen
        // already sees cloud and backup off.
        Robolectric.setupContentProvider(CloudOff.class, "ocloudstatus");
        // Extras handed to the screen: is_need_pd set to true and the user info parsed from a
        // region, a masked phone number and the name "someone".
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudLogoutActivity.class)
                .putExtra("is_need_pd", true)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", null, "someone"));
        ActivityController<CloudLogoutActivity> logout = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup();
        screens.add(logout);
        // Uses the global action to go straight to the logout fragment, passing the name and true
        // as its arguments.
        Navigation.findNavController(logout.get(), R.id.nav_logout_host)
                .navigate(NavLogoutDirections.actionGlobalLogoutFragment("someone", true));
        // A one-element array lets the lambda keep the fragment it finds, since a lambda cannot
        // assign a local variable.
        Fragment[] page = new Fragment[1];
        // The fragment appears asynchronously after navigation; the condition holds only once the
        // nav host has a primary fragment that has built its view.
        assertTrue(OlderSignedIn.await(() -> (page[0] = ((NavHostFragment) logout.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_logout_host)).getChildFragmentManager().getPrimaryNavigationFragment()) != null
                && page[0].getView() != null));
        TextView choice = page[0].getView().findViewById(R.id.btn_exit_selected);
        assertEquals("Sign out and delete data", choice.getText().toString()); // the page shows the choice's label
        choice.performClick();

        // Passes the verification page that the click opened, using the full phone number
        // 13800138000, and records any screens in the list.
        PassedVerifyPage.pass(signedIn.standin.server, "13800138000", screens);

        // A finishing activity marks the end of the sign-out; after it, the server must reject the
        // old token and the account table must have no rows.
        assertTrue(OlderSignedIn.await(() -> logout.get().isFinishing()));
        assertFalse(signedIn.standin.server.signedIn(token));
        assertTrue(UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao().syncQueryAll().isEmpty());
    }
}
