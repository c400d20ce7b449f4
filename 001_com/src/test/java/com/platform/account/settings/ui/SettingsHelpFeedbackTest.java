/*
 * Builds AccountAppSettingActivity's options menu into a PopupMenu's menu and waits for the
 * activity's feedbackResponse. When the server has a help-centre link, the help item must be
 * visible and open that link. When it has none, the item must stay hidden.
 */
package com.platform.account.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The settings' help (feedback) item: its page comes from the help centre (uc/v1/help-center/get-link). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsHelpFeedbackTest {
    /**
     * The help-centre link given to the server, and the url extra the started intent must carry.
     */
    private static final String HELP_PAGE = "https://help.example.com/account/other";
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    private Menu openMenu(AccountAppSettingActivity activity) throws InterruptedException {
        // The PopupMenu only supplies a Menu object to fill; it is never shown.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        // onCreateOptionsMenu is called directly on that menu. feedbackResponse may be set later,
        // so the loop waits up to 200 rounds of 20 ms, idling the main looper each time.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < 200 && activity.feedbackResponse == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return menu;
    }

    @Test
    public void theHelpItemOpensTheHelpCentresPage() throws Exception {
        // Registers the link under the "other" key; the remaining arguments are passed as they
        // stand.
        standin.server.setHelpCenterLink("other", HELP_PAGE, "other", "other-cs", "", false);
        ActivityController<AccountAppSettingActivity> controller = Robolectric.buildActivity(AccountAppSettingActivity.class).setup();
        try {
            AccountAppSettingActivity activity = controller.get();
            Menu menu = openMenu(activity);
            assertNotNull(activity.feedbackResponse);
            assertTrue(menu.findItem(R.id.help).isVisible());
            // performIdentifierAction runs the item's selection handler. The next started activity
            // is read without waiting, so the page must be started at once.
            menu.performIdentifierAction(R.id.help, 0);
            Intent shown = shadowOf(activity).getNextStartedActivity();
            assertNotNull(shown);
            assertEquals(HELP_PAGE, shown.getStringExtra("url"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withoutAHelpPageTheItemStaysHidden() throws Exception {
        ActivityController<AccountAppSettingActivity> controller = Robolectric.buildActivity(AccountAppSettingActivity.class).setup();
        try {
            AccountAppSettingActivity activity = controller.get();
            Menu menu = openMenu(activity);
            assertNotNull(activity.feedbackResponse);
            assertFalse(menu.findItem(R.id.help).isVisible());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
