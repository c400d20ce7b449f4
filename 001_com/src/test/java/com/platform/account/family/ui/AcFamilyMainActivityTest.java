/*
 * Drives AcFamilyMainActivity against the family groups kept by the NewerStandin server, after
 * setUp signs in by password. Inviting a second account creates a family managed by the signed-in
 * account, an unknown account is refused with a toast, a pending invitation is accepted, and a
 * joined member quits. Each test opens the page through its router route, waits by polling with
 * main-looper idling, clicks views or preferences, and checks the server's family state after
 * tearing the activity down.
 */
package com.platform.account.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.family.ui.FamilyAcceptSuccessFragment;
import app.family.ui.FamilyInviteMemberSuccessFragment;
import router.core.Router;
import standin.AccountServer;

/**
 * The newer version's family sharing page (route /family/home), signed in as 13800138000, against the stand-in's
 * family groups: an invitation creates a family whose list then shows it, an invitation is accepted, a member quits.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyMainActivityTest {
    /**
     * Recreated in setUp and stopped in tearDown; its server holds the accounts and families the
     * assertions read.
     */
    private NewerStandin standin;
    /**
     * Both accounts are the server's own records, so assertSame can compare them with family
     * fields.
     */
    private AccountServer.Account me;
    private AccountServer.Account mum;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        me = standin.server.account(NewerStandin.PHONE);
        mum = standin.server.addAccount("mum", "13900139000", "mum@example.com", "secret2");
        // check, validate by password and finish complete a sign-in for the default phone account,
        // so the page opens as signed in.
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and then running pending main-looper tasks so replies
     * posted to the main thread get handled; it returns silently on timeout and leaves failure to
     * the caller's assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page as the settings open it: the route's intent, then its first page (after the members' answer). */
    private static ActivityController<AcFamilyMainActivity> open() throws InterruptedException {
        // Navigating the route only records an intent to start the activity; that intent is taken
        // from the shadow application and built into a controller, so the route's extras reach the
        // activity.
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().buildPostcard("/family/home").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AcFamilyMainActivity> controller = Robolectric.buildActivity(AcFamilyMainActivity.class, intent).setup();
        // Waits until a fragment sits in the activity's container, or until the polling limit runs
        // out.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(controller.get().getContainerResId()) != null);
        return controller;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /**
     * A page is looked up by its class name used as fragment tag and counts only once resumed, so
     * a page still being added or already replaced is not taken as showing.
     */
    private static boolean showing(AcFamilyMainActivity activity, Class<? extends Fragment> page) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(page.getName());
        return f != null && f.isResumed();
    }

    @Test
    public void anInvitationCreatesTheFamilyThatThePageThenLists() throws Exception {
        ActivityController<AcFamilyMainActivity> controller = open();
        try {
            AcFamilyMainActivity activity = controller.get();
            // The invitation form is added asynchronously, hence the wait for its account input.
            activity.findViewById(R.id.btn_start).performClick();
            waitFor(() -> activity.findViewById(R.id.input_account) != null);
            ((com.platform.account.base.widget.AccountCardSingleInputView) activity.findViewById(R.id.input_account)).getEditText().setText("mum@example.com");
            activity.findViewById(R.id.btn_invite).performClick();
            waitFor(() -> showing(activity, FamilyInviteMemberSuccessFragment.class));
            assertTrue(showing(activity, FamilyInviteMemberSuccessFragment.class));
            // the success page lays out its text and its button (not a blank screen)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The 100 ms of idling just above lets layout run, so a height above zero shows the
            // complete button was actually laid out.
            assertTrue(activity.findViewById(R.id.btn_complete).getHeight() > 0);
        } finally {
            // The first activity is torn down before the server is checked and the page is opened
            // a second time.
            controller.pause().stop().destroy();
        }
        AccountServer.Family family = standin.server.familyOf(me);
        assertSame(me, family.manager);
        // The invitation alone makes the signed-in account the manager of a new family, while the
        // invited member's joined flag stays false.
        assertFalse(family.joined.get(mum));

        // Reopening fetches the members again, so the page now lists the pending member with the
        // invite-sent text.
        ActivityController<AcFamilyMainActivity> again = open();
        try {
            AcFamilyMainActivity activity = again.get();
            waitFor(() -> shows(activity.getWindow().getDecorView(), "mum"));
            assertTrue(shows(activity.getWindow().getDecorView(), "mum"));
            assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.ac_string_userinfo_invite_send_complete)));
            // the manager revokes the invitation: back on the list, mum is gone
            preferenceTitled(listOf(activity).getPreferenceScreen(), "mum").performClick();
            // Clicking the member row opens that member's page; listOf may be null while pages
            // change, so the wait checks it before searching.
            waitFor(() -> listOf(activity) != null && preferenceTitled(listOf(activity).getPreferenceScreen(), activity.getString(R.string.ac_string_family_revoke_family_share_invite)) != null);
            preferenceTitled(listOf(activity).getPreferenceScreen(), activity.getString(R.string.ac_string_family_revoke_family_share_invite)).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After confirming, the family-member preference marks the list being back, and the
            // revoked member must be gone from it.
            waitFor(() -> listOf(activity) != null && preferenceTitled(listOf(activity).getPreferenceScreen(), activity.getString(R.string.ac_string_userinfo_family_member)) != null);
            assertNull(preferenceTitled(listOf(activity).getPreferenceScreen(), "mum"));
        } finally {
            again.pause().stop().destroy();
        }
    }

    @Test
    public void anInvitationToAnUnknownAccountIsRefused() throws Exception {
        ActivityController<AcFamilyMainActivity> controller = open();
        try {
            AcFamilyMainActivity activity = controller.get();
            activity.findViewById(R.id.btn_start).performClick();
            waitFor(() -> activity.findViewById(R.id.input_account) != null);
            ((com.platform.account.base.widget.AccountCardSingleInputView) activity.findViewById(R.id.input_account)).getEditText().setText("nobody@example.com");
            activity.findViewById(R.id.btn_invite).performClick();
            // The refusal message that the activity toasts is the server's text for the unknown
            // account.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("no such account", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
        // A failed invitation creates no family for the signed-in account.
        assertNull(standin.server.familyOf(me));
    }

    @Test
    public void anInvitationIsAcceptedAndJoinsTheFamily() throws Exception {
        AccountServer.Family family = standin.server.addFamily(mum);
        // false adds the signed-in account as a member who has not joined yet, so the page offers
        // the accept button.
        standin.server.addFamilyMember(family, me, false);
        ActivityController<AcFamilyMainActivity> controller = open();
        try {
            AcFamilyMainActivity activity = controller.get();
            waitFor(() -> activity.findViewById(R.id.btn_accept) != null);
            activity.findViewById(R.id.btn_accept).performClick();
            waitFor(() -> showing(activity, FamilyAcceptSuccessFragment.class));
            // The success summary names the manager by account name followed by the phone number
            // in brackets.
            assertTrue(((TextView) activity.findViewById(android.R.id.summary)).getText().toString().contains("mum (13900139000)"));
        } finally {
            controller.pause().stop().destroy();
        }
        assertSame(family, standin.server.familyOf(me));
    }

    @Test
    public void aMemberQuitsTheFamily() throws Exception {
        AccountServer.Family family = standin.server.addFamily(mum);
        // true adds the signed-in account as an already joined member, so the page lists the
        // family with the quit preference.
        standin.server.addFamilyMember(family, me, true);
        ActivityController<AcFamilyMainActivity> controller = open();
        try {
            AcFamilyMainActivity activity = controller.get();
            waitFor(() -> shows(activity.getWindow().getDecorView(), "mum"));
            assertTrue(shows(activity.getWindow().getDecorView(), "mum"));
            preferenceTitled(listOf(activity).getPreferenceScreen(), activity.getString(R.string.ac_string_family_quit_family_share)).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
        assertNull(standin.server.familyOf(me));
        // After quitting, only the manager's role remains in the family.
        assertEquals(1, family.roles.size());
    }

    @Test
    public void quittingShowsTheExitingDialogWhileTheRequestRuns() throws Exception {
        AccountServer.Family family = standin.server.addFamily(mum);
        standin.server.addFamilyMember(family, me, true);
        ActivityController<AcFamilyMainActivity> controller = open();
        try {
            AcFamilyMainActivity activity = controller.get();
            waitFor(() -> shows(activity.getWindow().getDecorView(), "mum"));
            preferenceTitled(listOf(activity).getPreferenceScreen(), activity.getString(R.string.ac_string_family_quit_family_share)).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(activity::isFinishing);
            String exiting = activity.getString(R.string.ac_string_family_exiting_share);
            // Unlike the search in the other tests, this one does not check isShowing, so a
            // progress dialog dismissed when the request ended still counts as shown.
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> shows(d.getWindow().getDecorView(), exiting)));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The preferences of the page showing (the member list or a member's page). */
    private static PreferenceFragmentCompat listOf(AcFamilyMainActivity activity) {
        // The container holds the page fragment, whose child fragment manager keeps the preference
        // list under android.R.id.list; the result is null while no page is resumed, which lets
        // waits poll through page changes.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(activity.getContainerResId());
        return page == null || !page.isResumed() ? null : (PreferenceFragmentCompat) page.getChildFragmentManager().findFragmentById(android.R.id.list);
    }

    /**
     * Depth-first search of a preference tree for a title equal to the given text; a nested group
     * that contains a match is searched a second time to return that match.
     */
    private static Preference preferenceTitled(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null && title.contentEquals(p.getTitle())) {
                return p;
            }
            if (p instanceof PreferenceGroup && preferenceTitled((PreferenceGroup) p, title) != null) {
                return preferenceTitled((PreferenceGroup) p, title);
            }
        }
        return null;
    }
}
