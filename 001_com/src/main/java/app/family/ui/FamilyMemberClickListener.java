/*
 * Handles a tap on one member row of the family list. Only when the owning fragment's user is an
 * admin and the row is not the user's own does it act: it stores the row index in the shared view
 * model and sets FamilyMemberFragment as the requested fragment class.
 */
package app.family.ui;

import androidx.preference.Preference;

import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;

import family2.FamilyShareViewModel;

public final class FamilyMemberClickListener implements Preference.OnPreferenceClickListener {

    public final FamilyShareListFragment.FamilyShareListPrefFragment owner;
    public final FamilyShareGetFamilyMembers.FamilyMember member;
    public final int position;


    @Override
    public final boolean onPreferenceClick(Preference preference) {
        var owner2 = this.owner;
        var member2 = this.member;
        var pos = this.position;
        boolean result = true;

        if (owner2.isAdmin && !member2.myself) {
            FamilyShareViewModel vm = owner2.viewModel;
            vm.selectedMemberIndex = pos;
            vm.fragmentClass.setValue(FamilyMemberFragment.class);
        }
        // Returns true on every path, so taps that don't pass the check are still reported as
        // handled.
        return result;
    }

    public FamilyMemberClickListener(FamilyShareListFragment.FamilyShareListPrefFragment owner, FamilyShareGetFamilyMembers.FamilyMember member, int position) {
        this.owner = owner;
        this.member = member;
        this.position = position;
    }

}
