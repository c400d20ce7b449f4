/*
 * Points the uc.server.url property at a loopback port that nothing listens on, then opens the
 * login-record list activity. It waits until the list fragment's status view shows the
 * no-connection text, then checks that the list view is gone. Two helpers find the fragment and
 * search a view tree for a shown TextView with given text.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordListActivityTest {

    @Before
    public void setUp() throws Exception {
        // A loopback port that nothing listens on: the server cannot be reached.
        int port;
        // Port 0 asks the system for a free port. The socket closes when the try ends, so the port
        // is known but unbound when the page connects.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Set before any activity is built and cleared after each test, so later tests do not keep
        // the dead address.
        System.setProperty("uc.server.url", "http://127.0.0.1:" + port + "/");
        // The router and AcCoreDataBase keep an earlier test's Application and Users.db, whose account_token_tb
        // the older version's CoreDataBase rebuilt without "alive": reading the token threw, so no answer came.
        host.NewProcessState.ownSignInStore(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
    }

    /**
     * Returns the first LoginRecordListFragment among the activity's fragments, or null if none is
     * attached.
     */
    private static AcLoginRecordListActivity.LoginRecordListFragment listOf(AcLoginRecordListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AcLoginRecordListActivity.LoginRecordListFragment) {
                return (AcLoginRecordListActivity.LoginRecordListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first search: true if the view or any descendant is a TextView whose text equals the
     * given string and which isShown, meaning it and every ancestor are visible.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void withoutAnAnswerTheLoginRecordsPageShowsNoConnectionInsteadOfTheList() throws Exception {
        AcLoginRecordListActivity activity = Robolectric.buildActivity(AcLoginRecordListActivity.class).setup().get();
        AcLoginRecordListActivity.LoginRecordListFragment list = listOf(activity);
        assertNotNull(list);
        String noConnection = activity.getString(R.string.ac_string_network_status_tips_no_connect);
        // Polls up to 100 times, 50 ms apart, giving the failed request about five seconds to
        // reach the page.
        for (int i = 0; i < 100 && !shows(list.statusView, noConnection); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(shows(list.statusView, noConnection));
        // The list itself must be hidden, not merely empty.
        assertEquals(View.GONE, list.getListView().getVisibility());
    }
}
