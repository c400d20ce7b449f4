/*
 * Starts a local AccountServer and points the app's server URL property at it. It then opens
 * SignRuleActivity and checks that the rules are shown as styled text, or, when no rules are set,
 * that the error view stays in place. openAndWait builds the activity with an explicit theme and
 * pumps the main looper until the test's condition holds.
 */
package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;


@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignRuleActivityTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl reports the one it took.
        server = new AccountServer().start(0);
        // The URL property is set before any activity is built and cleared in tearDown, so later
        // tests in the same JVM do not reach a server that has stopped.
        System.setProperty("uc.server.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop();
    }

    private SignRuleActivity openAndWait(java.util.function.Predicate<SignRuleActivity> done) throws Exception {
        // The screen lays out its own toolbar; it has no manifest entry to give it a theme without one.
        ActivityController<SignRuleActivity> controller = Robolectric.buildActivity(SignRuleActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SignRuleActivity activity = controller.setup().get();
        // This polls at most 250 times 20 ms, then returns the activity whether or not the
        // condition held.
        for (int i = 0; i < 250 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theRulesFromTheServerAreShownAsStyledText() throws Exception {
        // The bold tags are rendered as styling, so the text read back contains only the words.
        server.setCreditRules("<b>Sign in</b> every day");

        SignRuleActivity activity = openAndWait(a -> ((TextView) a.findViewById(R.id.rule)).length() > 0);

        assertEquals("Sign in every day", ((TextView) activity.findViewById(R.id.rule)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void withoutRulesTheErrorViewStaysAndTheRuleIsEmpty() throws Exception {

        // With no rules set on the server, the wait ends once the error view has stopped loading.
        SignRuleActivity activity = openAndWait(a -> !((NetStatusErrorView) a.findViewById(R.id.error_view)).isLoading());

        // Loading has ended with the error shown in place of the rules.
        assertFalse(((NetStatusErrorView) activity.findViewById(R.id.error_view)).isLoading());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.rule)).getText().toString());
    }
}
