/*
 * Shows the family sharing overview. The outer fragment sets up the toolbar and hosts the inner
 * preference fragment, which builds every row in onCreate from the activity-scoped
 * FamilyShareViewModel. The rows list the members, an add-member entry, the shared cloud feature
 * and pending invitations, plus a stop or quit action worded by admin status. Member taps go
 * through FamilyMemberClickListener, which writes to the same view model. onViewCreated requests
 * the invite list after the rows exist, and updateInvitePreference can redraw the invite row with
 * a new count.
 */
package app.family.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;

import ui.click.MultiCallbackHandler;
import dispatch.CallbackDispatcher;
import app.install.CloudPackages;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;
import drawable.DrawableHelper;
import family2.FamilyShareViewModel;
import family2.GetInviteListTask;
import app.result.DelegateCallback;
import app.dialog.dispatch.DelegatingListener;
import app.env.PackageUtils;
import p3.ClickRouter;
import app.settings.PercentRecyclerPreferenceFragment;
import color.ColorResolver;

import java.util.List;

public class FamilyShareListFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public FamilyShareListFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout listContainer = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = listContainer.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickRouter(this, 6));
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Fills the android.R.id.list container with the preference fragment; replace removes
        // whatever fragment held it before.
        transaction.replace(android.R.id.list, FamilyShareListPrefFragment.class, null, null);
        transaction.commit();
    }

    public static class FamilyShareListPrefFragment extends PercentRecyclerPreferenceFragment {
        public static final int INITIAL_INDEX = 0;

        public boolean isAdmin = false;
        public androidx.appcompat.app.AlertDialog progressDialog;
        public COUIJumpPreference pendingInvitesPreference;
        public FamilyShareViewModel viewModel;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Scoped to the activity, so FamilyMemberFragment gets this same instance and sees the
            // index the member rows write.
            viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            // isAdmin is copied once at creation; the rows built below and
            // FamilyMemberClickListener read this copy, not the view model.
            isAdmin = viewModel.isAdmin;

            COUIPreferenceCategory mTopPreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            mTopPreferenceCategory.setTitle(R.string.ac_string_userinfo_family_member);
            getPreferenceScreen().addPreference(mTopPreferenceCategory);

            List<FamilyShareGetFamilyMembers.FamilyMember> membersList = viewModel.getMembers();

            // Each row gets its list index i, which FamilyMemberClickListener stores and
            // FamilyMemberFragment reads back as selectedMemberIndex, so it must match the order
            // of getMembers().
            for (int i = 0; i < membersList.size(); i++) {
                FamilyShareGetFamilyMembers.FamilyMember member = membersList.get(i);

                AcFamilyMemberJumpPreference memberPreference = new AcFamilyMemberJumpPreference(requireContext());
                // The arrow follows isAdmin alone, while the tap handler also skips the user's own
                // row.
                memberPreference.arrowEnabled = isAdmin;
                memberPreference.bindMember(member);
                memberPreference.setOnPreferenceClickListener(new FamilyMemberClickListener(this, member, i));
                mTopPreferenceCategory.addPreference(memberPreference);
            }

            COUIPreference addMemberPreference = new COUIPreference(requireContext());
            addMemberPreference.setOnPreferenceClickListener(new MultiCallbackHandler(this, 5));
            addMemberPreference.setTitle(R.string.ac_string_family_add_family_member);
            // Adding is allowed only for an admin and only below 6 members: 5 members keep it
            // enabled, 6 disable it.
            addMemberPreference.setEnabled(isAdmin && viewModel.getMembers().size() < 6);
            addMemberPreference.setTitleColor(ContextCompat.getColorStateList(requireContext(), R.color.coui_preference_assignment_text_color));
            mTopPreferenceCategory.addPreference(addMemberPreference);

            Preference preference1 = new COUIPagerFooterPreference(requireContext(), null);
            preference1.setSummary(preference1.getContext().getString(R.string.ac_string_userinfo_add_family_member_hint));
            // The hint footer is not selectable, so taps on it do nothing.
            preference1.setSelectable(false);
            getPreferenceScreen().addPreference(preference1);

            COUIPreferenceCategory mSecondPreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            mSecondPreferenceCategory.X(2);
            mSecondPreferenceCategory.setTitle(R.string.ac_string_userinfo_shared_function);
            getPreferenceScreen().addPreference(mSecondPreferenceCategory);

            COUIJumpPreference featurePreference = new COUIJumpPreference(requireContext(), null);
            Context context = requireContext();
            String summary = null;

            // The feature title needs the cloud app at version 101 or newer and a non-empty label;
            // at version 100, or with an empty label, summary stays null and the row gets a null
            // title.
            int packageVersion = PackageUtils.getVersionCode(context, CloudPackages.cloudPackage);
            if (packageVersion >= 101) {
                String storage = PackageUtils.getAppLabel(context, CloudPackages.cloudPackage);
                if (!TextUtils.isEmpty(storage)) {
                    summary = context.getString(R.string.ac_string_userinfo_ocloud_storage_format, storage);
                }
            }
            featurePreference.setTitle(summary);
            featurePreference.setOnPreferenceClickListener(new CallbackDispatcher(this, 5));
            mSecondPreferenceCategory.addPreference(featurePreference);

            COUIPreferenceCategory mFamilySharePreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            mFamilySharePreferenceCategory.setTitle(R.string.ac_string_userinfo_other_family_share_invite);
            getPreferenceScreen().addPreference(mFamilySharePreferenceCategory);

            pendingInvitesPreference = new COUIJumpPreference(requireContext(), null);
            pendingInvitesPreference.setTitle(R.string.ac_string_userinfo_pending_invites);
            // Must run after pendingInvitesPreference is assigned, since updateInvitePreference
            // dereferences it; it uses the invite count the view model holds at this point.
            updateInvitePreference(viewModel.getInvites().size());
            pendingInvitesPreference.setOnPreferenceClickListener(new DelegateCallback(this, 3));
            mFamilySharePreferenceCategory.addPreference(pendingInvitesPreference);

            PreferenceGroup opCategory = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(opCategory);

            COUIPreference quitFamilySharePreference = new COUIPreference(requireContext());
            // An admin sees stop family share and others see quit; both wordings share one
            // DelegatingListener.
            if (isAdmin) {
                quitFamilySharePreference.setTitle(R.string.ac_string_userinfo_stop_family_share);
            } else {
                quitFamilySharePreference.setTitle(R.string.ac_string_family_quit_family_share);
            }
            // The quit row's title takes the couiColorError theme attribute.
            quitFamilySharePreference.setTitleColor(ColorStateList.valueOf(ColorResolver.getAttrColor(requireContext(), R.attr.couiColorError)));
            quitFamilySharePreference.setOnPreferenceClickListener(new DelegatingListener(this, 6));
            opCategory.addPreference(quitFamilySharePreference);
            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        public final void showLoadingDialog(int title) {
            // Unlike the member screen, a showing dialog is dismissed and always replaced by a new
            // one with the new title.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new COUIRotatingDialogBuilder(requireContext(), getString(title)).create();
            progressDialog.show();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dismisses the dialog with the view so it is not left on screen once the view is
            // gone.
            dismissDialog();
        }

        public final void dismissDialog() {
            if (progressDialog == null) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Nulling the field makes a repeated dismissDialog return at once and lets
            // showLoadingDialog start from scratch.
            progressDialog = null;
        }

        /**
         * Fields L0 and N0 are written, and notifyChanged() called, only when they differ from the new value.
         * This avoids refreshes when nothing changed.
         */
        public final void updateInvitePreference(int size) {
            android.support.v4.media.LogOutlines.logInfoWithValue("updateInvitePreference size=", size, "AcFamilyMemberListFragment");
            // With size 0 the row calls S(false) and T(null), shows the none summary and clears
            // the R text. Any positive size calls S(true), sets the next-button drawable through T
            // and formats the pending-invites hint with the count, e.g. 3.
            if (size == 0) {
                pendingInvitesPreference.S(false);
                pendingInvitesPreference.T(null);
                pendingInvitesPreference.setSummary(getString(R.string.ac_string_userinfo_none));
                pendingInvitesPreference.R(null);
                if (pendingInvitesPreference.L0 != 0) {
                    pendingInvitesPreference.L0 = 0;
                    pendingInvitesPreference.notifyChanged();
                }
                if (pendingInvitesPreference.N0 != size) {
                    pendingInvitesPreference.N0 = size;
                    pendingInvitesPreference.notifyChanged();
                }
            } else {
                pendingInvitesPreference.S(true);
                pendingInvitesPreference.T(DrawableHelper.getDrawable(requireContext(), R.drawable.coui_btn_next));
                pendingInvitesPreference.setSummary(null);
                pendingInvitesPreference.R(getString(R.string.ac_string_family_pending_invites_hint, size));
                if (pendingInvitesPreference.L0 != 1) {
                    pendingInvitesPreference.L0 = 1;
                    pendingInvitesPreference.notifyChanged();
                }
                // Going from a call with size 0 to one with size 3, L0 moves from 0 to 1 and N0
                // from 0 to 3, so notifyChanged runs twice in one call.
                if (pendingInvitesPreference.N0 != size) {
                    pendingInvitesPreference.N0 = size;
                    pendingInvitesPreference.notifyChanged();
                }
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // 获取邀请列表
            new GetInviteListTask(viewModel, getSourceInfo().getPackageName()).getLiveData().observe(getViewLifecycleOwner(), new androidx.biometric.e_2(this, 1));
        }

    }

}
