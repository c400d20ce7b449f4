/*
 * Starts MessageCenterActivity under Robolectric in two states and checks which view it shows.
 * Each test first points the shared static context and AppContextHolder at the test application,
 * then sets an AppCompat theme and runs setup(). It then drains the main looper before asserting.
 * With no active network, the list is expected to be hidden and the error view shown. With an
 * account store that holds no account, the error view is expected to carry the no-content text.
 */
package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterActivityTest {

    @Test
    public void offlineTheMessageCentreShowsTheErrorViewInsteadOfTheList() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        try (ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class)) {
            // The theme is set on the activity before setup() inflates the layout, so that
            // AppCompat widgets can be inflated.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            MessageCenterActivity activity = controller.setup().get();
            // Runs the work posted to the main thread during setup, so the screen has settled on
            // its final view before the assertions.
            shadowOf(Looper.getMainLooper()).idle();

            // GONE rather than merely INVISIBLE: the list must take no space while the error view
            // is shown.
            assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
        }
    }

    /** Signed out (no account token), the message centre stops loading and says it has no content. */
    @Test
    public void signedOutTheMessageCentreSaysItHasNoContentInsteadOfLoading() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        // the account store the app's start opens, which the account agent reads: no account in it
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());

        try (ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class)) {
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            MessageCenterActivity activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
            // Passes only when the no-content string is found inside the error view.
            assertNotNull(OlderSignedIn.findText(activity.findViewById(R.id.error_loading_view),
                    activity.getString(com.platform.usercenter.uws.R.string.network_status_tips_no_content)));
        }
    }
}
