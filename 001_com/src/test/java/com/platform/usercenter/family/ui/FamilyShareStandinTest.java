package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.ui.OlderSignedIn;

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

import java.lang.reflect.Field;
import java.util.function.Supplier;

import standin.AccountServer;

/**
 * The older version's family sharing page (FamilyShareActivity), signed in as "someone", against the stand-in's family
 * groups: the family's members are listed, a member quits, and someone without a family invites one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareStandinTest {
    private OlderStandin standin;
    private AccountServer.Account mum;
    private AccountServer.Family family;

    /** "someone" signed in at the stand-in and on the device (the account token the family calls send); mum's family holds them. */
    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        Application app = OlderStandin.initApp();
        // The client keeps the server address it started with: it starts over on the stand-in's.
        HtClient.tearDown();
        HtClient.get().init(new HtClientConfig.Builder(app).serverUrl(UrlBuilder.getBaseUrl())
                .staticUrl(UrlBuilder.getBaseUrl()).create());
        resetComponents();
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        CoreDataBase.Companion.getDataBase(app).accountTokenDao().insertOrUpdate(new AccountToken(info.ssoid, "",
                info.accountToken.accessToken, info.accountToken.refreshToken));
        mum = standin.server.addAccount("mum", "13900139000", "mum@example.com", "secret2");
        family = standin.server.addFamily(mum);
        standin.server.addFamilyMember(family, standin.account, true);
    }

    @After
    public void tearDown() throws Exception {
        standin.stop();
        resetDatabase();
        resetComponents();
    }

    /** The components that keep the client's Retrofit (and so its server address) are built again from HtClient. */
    private static void resetComponents() throws Exception {
        for (String[] holder : new String[][]{{"com.platform.usercenter.inject.CoreInject", "instance"},
                {"com.platform.usercenter.AccountInject", "sClientComponent"},
                {"com.platform.usercenter.di.FamilyShareInject", "INSTANCE"}}) {
            Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * No account token stays on the device for later tests. The database is a process singleton that the app's
     * providers (built by an earlier test) may already read: the token goes into that one.
     */
    private static void resetDatabase() {
        CoreDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication()).accountTokenDao().delete();
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    /** The member list page, once the home page has shown it. */
    private static FamilyShareMembersFragment members(FamilyShareActivity activity) {
        return shown(activity.getSupportFragmentManager(), FamilyShareMembersFragment.class);
    }

    @Test
    public void theFamilysMembersAreListedAndAMemberQuits() throws Exception {
        ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup();
        try {
            FamilyShareMembersFragment page = waitFor(() -> members(controller.get()));
            Preference mumRow = page.findPreference(mum.openId);
            assertEquals("mum", String.valueOf(mumRow.getTitle()));
            assertTrue(page.findPreference(standin.account.openId).getTitle().toString().startsWith("someone"));

            page.findPreference("key_button_stop_family_share").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            waitFor(() -> controller.get().isFinishing() ? true : null);
            assertTrue(controller.get().isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
        assertNull(standin.server.familyOf(standin.account));
        assertEquals(1, family.roles.size());
    }

    /** The manager taps a member's row: the member's page shows their role and the row that removes them. */
    @Test
    public void theManagerOpensAMembersPage() throws Exception {
        family.roles.remove(standin.account);
        family.joined.remove(standin.account);
        AccountServer.Account dad = standin.server.addAccount("dad", "13700137000", "dad@example.com", "secret3");
        standin.server.addFamilyMember(standin.server.addFamily(standin.account), dad, true);
        ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup();
        try {
            FamilyShareMembersFragment page = waitFor(() -> members(controller.get()));
            waitFor(() -> page.<Preference>findPreference(dad.openId)).performClick();
            FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment info = waitFor(() -> shown(controller.get().getSupportFragmentManager(),
                    FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.class));
            assertNotNull(info);
            assertEquals(controller.get().getString(com.platform.usercenter.family.R.string.ac_userinfo_adult),
                    String.valueOf(info.findPreference("key_preference_member_role").getSummary()));
            assertEquals(controller.get().getString(com.platform.usercenter.family.R.string.ac_userinfo_remove_member_from_family, "dad"),
                    String.valueOf(info.findPreference("key_button_remove_member").getTitle()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The resumed fragment of the type at any depth (null when none is). */
    private static <T> T shown(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            T found = type.isInstance(f) && f.isResumed() ? type.cast(f) : shown(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The pending invitations row, once its query is answered, opens the invitation list page, which shows dad's invitation. */
    @Test
    public void thePendingInvitationsRowOpensTheInvitationList() throws Exception {
        standin.server.addFamilyMember(standin.server.addFamily(standin.server.addAccount("dad", "13700137000", "dad@example.com", "secret3")), standin.account, false);
        ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup();
        try {
            FamilyShareMembersFragment page = waitFor(() -> members(controller.get()));
            Preference pending = page.findPreference("key_preference_pending_invite");
            waitFor(pending::getOnPreferenceClickListener);
            pending.performClick();
            assertNotNull(waitFor(() -> shown(controller.get().getSupportFragmentManager(), FamilyShareInviteListFragment.class)));
            FamilyShareInviteListFragment.FamilyShareShowInviteListFragment list = waitFor(() -> shown(controller.get().getSupportFragmentManager(), FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.class));
            // dad's invitation is the row shown
            String invitation = list.getString(com.platform.usercenter.family.R.string.ac_family_invite_title, "dad");
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(list.getListView(), invitation) != null));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Someone without a family invites dad from the start guide; the page then lists the new family with dad invited. */
    @Test
    public void anInviteFromTheGuideListsTheNewFamily() throws Exception {
        family.roles.remove(standin.account);
        family.joined.remove(standin.account);
        AccountServer.Account dad = standin.server.addAccount("dad", "13700137000", "dad@example.com", "secret3");
        ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup();
        try {
            FamilyShareStartGuideFragment guide = waitFor(() -> shown(controller.get().getSupportFragmentManager(), FamilyShareStartGuideFragment.class));
            android.widget.Button start = guide.requireView().findViewById(com.platform.usercenter.family.R.id.btnConfirm);
            // the start page's button is labelled and laid out on the page
            String label = guide.getString(com.platform.usercenter.family.R.string.ac_family_add_family_member);
            assertNotNull(waitFor(() -> label.contentEquals(start.getText()) && start.getHeight() > 0 ? start : null));
            start.performClick();
            FamilyShareSendInviteFragment invite = waitFor(() -> shown(controller.get().getSupportFragmentManager(), FamilyShareSendInviteFragment.class));
            ((com.platform.usercenter.widget.AccountUserNameEditText) invite.requireView().findViewById(com.platform.usercenter.family.R.id.phoneInputView))
                    .getUsernameEdit().setText(dad.mobile);
            invite.requireView().findViewById(com.platform.usercenter.family.R.id.btnConfirm).performClick();
            FamilyShareMembersFragment page = waitFor(() -> members(controller.get()));
            // dad's row shows his name and that he is invited
            Preference dadRow = page.findPreference(dad.openId);
            assertEquals("dad", String.valueOf(dadRow.getTitle()));
            assertEquals(controller.get().getString(com.platform.usercenter.family.R.string.ac_userinfo_invite_send_complete), String.valueOf(dadRow.getSummary()));
            assertNotNull(OlderSignedIn.findText(page.getListView(), "dad"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The row's button of the invitation of messageId on the invitation list page, once it is laid out. */
    private static android.view.View inviteButton(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment list,
                                                  String messageId, int button) throws InterruptedException {
        androidx.preference.PreferenceGroup invitation = list.findPreference(messageId);
        Preference answer = invitation.findPreference("KEY_PREF_IGNORE");
        return waitFor(() -> {
            int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getListView().getAdapter())
                    .getPreferenceAdapterPosition(answer);
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getListView().findViewHolderForAdapterPosition(position);
            return row == null ? null : row.itemView.findViewById(button);
        });
    }

    /**
     * Someone without a family is invited by dad and by gran: they ignore the invitation listed first, then accept the
     * other one, and join that family.
     */
    @Test
    public void anInvitationIsIgnoredAndTheNextOneAccepted() throws Exception {
        family.roles.remove(standin.account);
        family.joined.remove(standin.account);
        AccountServer.Family dads = standin.server.addFamily(standin.server.addAccount("dad", "13700137000", "dad@example.com", "secret3"));
        standin.server.addFamilyMember(dads, standin.account, false);
        AccountServer.Family grans = standin.server.addFamily(standin.server.addAccount("gran", "13600136000", "gran@example.com", "secret4"));
        standin.server.addFamilyMember(grans, standin.account, false);
        ActivityController<FamilyShareActivity> controller = Robolectric.buildActivity(FamilyShareActivity.class).setup();
        try {
            FamilyShareInviteListFragment.FamilyShareShowInviteListFragment list = waitFor(() -> shown(controller.get().getSupportFragmentManager(),
                    FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.class));
            waitFor(() -> list.getPreferenceScreen().getPreferenceCount() == 2 ? true : null);
            String first = list.getPreferenceScreen().getPreference(0).getKey();
            AccountServer.Family ignored = first.equals(dads.invitations.get(standin.account)) ? dads : grans;
            AccountServer.Family accepted = ignored == dads ? grans : dads;
            String acceptedInvitation = accepted.invitations.get(standin.account);

            inviteButton(list, first, com.platform.usercenter.family.R.id.tv_refuse).performClick();
            waitFor(() -> list.getPreferenceScreen().getPreferenceCount() == 1 ? true : null);
            assertNull(list.findPreference(first));
            inviteButton(list, acceptedInvitation, com.platform.usercenter.family.R.id.tv_accept).performClick();

            // the page goes back home, which now lists the family joined
            FamilyShareMembersFragment page = waitFor(() -> members(controller.get()));
            assertNotNull(waitFor(() -> page.findPreference(accepted.manager.openId)));
            assertEquals(accepted, standin.server.familyOf(standin.account));
            assertNull(ignored.roles.get(standin.account));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
