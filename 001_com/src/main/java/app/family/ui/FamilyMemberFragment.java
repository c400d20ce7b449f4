/*
 * Shows the detail screen for one family member picked in the list. The outer fragment sets up the
 * toolbar and hosts the inner preference fragment. That fragment reads the index stored by
 * FamilyMemberClickListener from the activity-scoped FamilyShareViewModel and builds rows for the
 * member, their role and a remove or revoke action. Role changes go to SetMemberRoleTask.
 * updateRole relies on onCreate having set selectedMember. One progress dialog is kept in a field:
 * showLoadingDialog shows or retitles it and dismissDialog clears it.
 */
package app.family.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;

import app.account.ui2.ListenerAdapter;
import app.result.DelegateCallback;
import clicks.ArrowClickListener;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;
import dispatch.CallbackDispatcher;
import family2.FamilyShareViewModel;
import family2.SetMemberRoleTask;
import logging.LogUtil;
import app.settings.PercentRecyclerPreferenceFragment;
import color.ColorResolver;

import java.util.List;

public class FamilyMemberFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public FamilyMemberFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout listContainer = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = listContainer.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);

        toolbar.setNavigationOnClickListener(new ArrowClickListener(this, 2));
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Puts the preference fragment into the android.R.id.list container of the inflated
        // layout; replace drops any fragment already held there.
        transaction.replace(android.R.id.list, FamilyMemberPrefFragment.class, null, null);
        transaction.commit();
    }

    public static class FamilyMemberPrefFragment extends PercentRecyclerPreferenceFragment {
        public static final int INITIAL_INDEX = 0;

        public FamilyShareViewModel viewModel;
        public androidx.appcompat.app.AlertDialog progressDialog;
        public FamilyShareGetFamilyMembers.FamilyMember selectedMember;
        public COUIJumpPreference roleJumpPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Scoped to the activity, so this is the same instance the list screen wrote
            // selectedMemberIndex into.
            viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            int selectedMemberIndex = viewModel.selectedMemberIndex;

            List<FamilyShareGetFamilyMembers.FamilyMember> membersList = viewModel.getMembers();
            // Guards against a stale index: with 3 members, index 3 or -1 logs an error, goes back
            // and returns before any row is built, leaving selectedMember null.
            if (selectedMemberIndex < 0 || selectedMemberIndex >= membersList.size()) {
                LogUtil.e("AcFamilyMemberFragment", "selectedMemberIndex " + selectedMemberIndex);
                requireActivity().onBackPressed();
                return;
            }
            selectedMember = membersList.get(selectedMemberIndex);

            COUIPreferenceCategory mTopPreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            mTopPreferenceCategory.X(1);
            getPreferenceScreen().addPreference(mTopPreferenceCategory);

            AcFamilyMemberJumpPreference memberPreference = new AcFamilyMemberJumpPreference(requireContext());
            memberPreference.statusVisible = false;
            memberPreference.bindMember(selectedMember);
            mTopPreferenceCategory.addPreference(memberPreference);

            PreferenceGroup categoryOperation = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(categoryOperation);

            roleJumpPreference = new COUIJumpPreference(requireContext(), null);
            roleJumpPreference.setTitle(R.string.ac_string_userinfo_role);
            // The role text goes through getString, so getRoleShowName yields a string resource
            // id.
            roleJumpPreference.R(getString(selectedMember.getRoleShowName()));
            roleJumpPreference.setOnPreferenceClickListener(new CallbackDispatcher(this, 4));
            categoryOperation.addPreference(roleJumpPreference);

            PreferenceGroup categoryOperation2 = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(categoryOperation2);

            COUIPreference integrationPreference0 = new COUIPreference(requireContext());
            // A true status gets a remove action naming the member by real or account name;
            // otherwise the row revokes the pending invitation, and each variant has its own click
            // handler.
            if (selectedMember.status) {
                integrationPreference0.setTitle(getString(R.string.ac_string_userinfo_remove_member_from_family, selectedMember.getRealNameOrAccountName()));
                integrationPreference0.setOnPreferenceClickListener(new DelegateCallback(this, 2));
            } else {
                integrationPreference0.setTitle(R.string.ac_string_family_revoke_family_share_invite);
                integrationPreference0.setOnPreferenceClickListener(new ListenerAdapter(this, 2));
            }
            // Both variants take the couiColorError theme attribute as their title color.
            int color = ColorResolver.getAttrColor(requireContext(), R.attr.couiColorError);
            integrationPreference0.setTitleColor(ColorStateList.valueOf(color));
            categoryOperation2.addPreference(integrationPreference0);

            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        public final void showLoadingDialog(int title) {
            // If a dialog is already up, only its title changes, so back-to-back steps reuse one
            // dialog instead of stacking new ones.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setTitle(title);
                return;
            }
            progressDialog = new COUIRotatingDialogBuilder(requireContext(), getString(title)).create();
            progressDialog.show();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dismisses the dialog together with the view so it does not remain on screen after
            // the view is destroyed.
            dismissDialog();
        }

        public final void dismissDialog() {
            if (progressDialog == null) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field makes the next showLoadingDialog build a fresh dialog.
            progressDialog = null;
        }

        public final void updateRole(String newRole) {
            // Choosing the role the member already has sends no request; FamilyShareDialogListener
            // passes GROWNUP or CHILD here. newRole must be non-null and selectedMember must have
            // been set by onCreate.
            if (newRole.equals(selectedMember.role)) {
                return;
            }
            // Observed with the view lifecycle owner, so FamilyResultObserver stops getting
            // results once this view is destroyed; it is also handed newRole.
            new SetMemberRoleTask(viewModel, selectedMember.memberSsoid, String.valueOf(selectedMember.familyId), newRole, getSourceInfo().getPackageName()).getLiveData().observe(
                getViewLifecycleOwner(), new FamilyResultObserver(this, newRole, 1));
        }
    }

}
