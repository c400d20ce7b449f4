/*
 * Signs in an account with an empty country, opens the settings home and waits until a visible
 * "Security score: " text appears. It then records how many lifecycle observers the activity
 * holds, opens the profile page from its row, waits for that row to leave the window and goes
 * back. Once the score shows again, the observer count must equal the recorded one. The shared
 * OlderSignedIn is built once for the class and stopped after its last test.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;

import com.platform.usercenter.account.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/**
 * The settings home of an account with no country asks the security centre for its score (security/center/v836/score)
 * each time its body is shown, as on the way back from the profile page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideSecurityScoreTest {
    /**
     * Shared by every test in the class: built in startServer and stopped in stopServer, so all
     * tests use one server and one signed-in setup.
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
    public void theScoreAskedAgainOnTheWayBackFromTheProfileLeavesNoObserverOnTheActivity() throws Exception {
        // Set before signIn, so the account that is signed in carries an empty country.
        signedIn.standin.account.country = "";
        signedIn.signIn();
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            UserSettingGuideActivity activity = controller.get();
            View window = activity.getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> scoreShown(window)));
            // Counted after the first score is shown, so observers added by the first request are
            // part of the baseline. Only growth from the second showing fails the final assert.
            int observers = ((LifecycleRegistry) activity.getLifecycle()).getObserverCount();
            // a tap later than the row's double-tap guard, on the profile row; then back to the settings home
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            window.findViewById(R.id.uc_info_layout).performClick();
            // The profile row is gone from the decor view only once the profile page has replaced
            // the body. This proves the navigation happened before back is pressed.
            assertTrue(OlderSignedIn.await(() -> window.findViewById(R.id.uc_info_layout) == null));
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(OlderSignedIn.await(() -> scoreShown(window)));
            assertEquals(observers, ((LifecycleRegistry) activity.getLifecycle()).getObserverCount());
        }
    }

    /**
     * Depth-first search of the view tree. isShown is true only when the view and every ancestor
     * are visible, so a score text in a hidden body does not count. A non-matching leaf or an
     * empty group yields false.
     */
    private static boolean scoreShown(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith("Security score: ")) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scoreShown(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
