package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSecurityActivityTest {
    /**
     * Shared by both tests: it is created in startServer and stopped in stopServer, so every
     * test's signIn acts on the same server state.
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

    /**
     * Drives the activity through Robolectric's setup (create, start, resume, visible) and returns
     * the controller, which the caller closes through try-with-resources.
     */
    private static ActivityController<LoginSecurityActivity> open(String page) {
        // The caller names the page to show in the extra dl_name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoginSecurityActivity.class)
                .putExtra("dl_name", page);
        return Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup();
    }

    @Test
    public void theLoginRecordsPageListsTheAccountsSignIns() throws Exception {
        // Signs this device in first; signInElsewhere then records a second session for the same
        // account under the given device name.
        signedIn.signIn();
        signedIn.standin.server.signInElsewhere(signedIn.standin.account, "Pad of someone");
        try (ActivityController<LoginSecurityActivity> controller = open("/user_info/login_record")) {
            View window = controller.get().getWindow().getDecorView();
            // The list loads asynchronously, so the test polls until the device name shows before
            // it counts rows.
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Pad of someone") != null));
            // and this device's record (its older sign-in's): the list's header, the month's head, then the two records
            assertEquals(4, ((android.widget.ListView) controller.get().findViewById(R.id.list)).getAdapter().getCount());
            // the record's summary line ends in its sign-in date and time
            View row = (View) OlderSignedIn.findText(window, "Pad of someone").getParent();
            // The regex requires the text to end in three slash-separated numbers, a space and a
            // two-digit hour and minute; for example, a summary ending in "12/3/45 06:07" matches,
            // while one ending in "06:07:08" does not.
            assertTrue(((TextView) row.findViewById(R.id.login_record_summary)).getText().toString().matches(".*\\d+/\\d+/\\d+ \\d\\d:\\d\\d"));
        }
    }

    @Test
    public void withoutAScreenLockTheBiometricPageAsksForOne() {
        // No keyguard state is set, so Robolectric's default, a device without a secure lock,
        // applies and the page shows its no-lock tips.
        try (ActivityController<LoginSecurityActivity> controller = open("biometric")) {
            TextView content = controller.get().findViewById(R.id.tvContent);
            // The check compares against the string resource rather than a literal, so it holds
            // for whatever locale the resources resolve to.
            assertEquals(controller.get().getString(R.string.ac_userinfo_user_no_tips_content_no_face), content.getText().toString());
        }
    }
}
