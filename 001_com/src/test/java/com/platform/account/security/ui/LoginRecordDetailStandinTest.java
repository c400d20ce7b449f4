/*
 * Signs in through NewerStandin, then opens the login-record detail activity with a deviceInfo
 * extra set to Build.MODEL. It waits for the preference screen to show a row titled with the
 * login-device string whose summary is that model. find looks only one level into each preference
 * group and skips rows whose summary is still null, so the polling loop keeps going until the
 * filled row appears.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The login record's detail page opened for a device (its deviceInfo, as a new-login notice opens it) shows the
 * account's sign-in on that device from the stand-in (api/scan-login/v833/query-login-record).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRecordDetailStandinTest {
    /**
     * Created and signed in before each test, stopped after it.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // the plain client's network check reads the router's context, which an earlier test's Application may hold
        app.component.ProviderRouter.InstanceHolder.instance.context = RuntimeEnvironment.getApplication();
        // The detail page needs this signed-in account to query its sign-in record.
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theDevicesSignInIsShown() throws Exception {
        // The same value is both sent as the extra and expected as the summary, so the test does
        // not depend on which model Robolectric reports.
        String device = android.os.Build.MODEL;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcLoginRecordDetailActivity.class)
                .putExtra("deviceInfo", device);
        ActivityController<AcLoginRecordDetailActivity> controller = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, intent).setup();
        try {
            PreferenceFragmentCompat detail = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof AcLoginRecordDetailActivity.AcLoginRecordDetailFragment) {
                    // The detail fragment is cast to PreferenceFragmentCompat so find can read its
                    // screen; the last match is kept.
                    detail = (PreferenceFragmentCompat) f;
                }
            }
            assertNotNull(detail);
            String deviceTitle = controller.get().getString(R.string.ac_string_userinfo_preference_login_info_detail_login_device_title);
            Preference row = null;
            // Polls up to 100 times, 20 ms apart, idling the main looper and searching again each
            // round.
            for (int i = 0; i < 100 && row == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                row = find(detail, deviceTitle);
            }
            assertNotNull(row);
            // String.valueOf turns the CharSequence summary into a String for the comparison.
            assertEquals(device, String.valueOf(row.getSummary()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns null while the screen is not yet set, which the polling loop treats as not shown
     * yet.
     */
    private static Preference find(PreferenceFragmentCompat fragment, String title) {
        androidx.preference.PreferenceScreen screen = fragment.getPreferenceScreen();
        if (screen == null) {
            return null;
        }
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            // Only groups are searched, and only their direct children; a row placed directly on
            // the screen is never returned.
            if (p instanceof androidx.preference.PreferenceGroup) {
                androidx.preference.PreferenceGroup g = (androidx.preference.PreferenceGroup) p;
                for (int j = 0; j < g.getPreferenceCount(); j++) {
                    // A row with the right title but no summary yet is skipped, so an unfilled row
                    // is not taken for the loaded one.
                    if (title.contentEquals(String.valueOf(g.getPreference(j).getTitle())) && g.getPreference(j).getSummary() != null) {
                        return g.getPreference(j);
                    }
                }
            }
        }
        return null;
    }
}
