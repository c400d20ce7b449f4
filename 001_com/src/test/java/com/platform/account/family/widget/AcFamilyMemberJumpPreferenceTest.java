/*
 * Binds two FamilyMember records to AcFamilyMemberJumpPreference and checks the texts it derives:
 * the key from the member's ssoid, the title from the names with a bracketed marker on the own
 * row, a summary for the manager, and an assignment text for a member who has not joined.
 */
package com.platform.account.family.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixlalor.account.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcFamilyMemberJumpPreferenceTest {

    /**
     * Builds a member record field by field; the joined flag is stored in status, and realName may
     * be null.
     */
    private static FamilyShareGetFamilyMembers.FamilyMember member(String ssoid, String accountName, String realName,
                                                                  boolean manager, boolean joined, boolean myself) {
        FamilyShareGetFamilyMembers.FamilyMember member = new FamilyShareGetFamilyMembers.FamilyMember();
        member.memberSsoid = ssoid;
        member.accountName = accountName;
        member.realName = realName;
        member.manager = manager;
        member.status = joined;
        member.myself = myself;
        return member;
    }

    @Test
    public void ownManagerRowIsMarkedAsMeAndPendingMemberShowsInviteSent() {
        Application app = RuntimeEnvironment.getApplication();

        AcFamilyMemberJumpPreference own = new AcFamilyMemberJumpPreference(app);
        own.bindMember(member("1001", "alice", null, true, true, true));
        // The own manager row has no realName, so its title is the account name followed by the me
        // text formatted into brackets, and its summary names the manager role.
        assertEquals("1001", own.getKey());
        assertEquals("alice" + app.getString(R.string.ac_string_family_string_in_brackets,
                app.getString(R.string.ac_string_family_me)), own.getTitle().toString());
        assertEquals(app.getString(R.string.ac_string_family_mamager), own.getSummary().toString());

        AcFamilyMemberJumpPreference pending = new AcFamilyMemberJumpPreference(app);
        pending.bindMember(member("1002", "bob", "Bob", false, false, false));
        // With a realName set, the title shows it instead of the account name; a member who is
        // neither manager nor joined gets no summary and the invite-sent text as assignment.
        assertEquals("Bob", pending.getTitle().toString());
        assertNull(pending.getSummary());
        assertEquals(app.getString(R.string.ac_string_userinfo_invite_send_complete), pending.getAssignment().toString());
    }
}
