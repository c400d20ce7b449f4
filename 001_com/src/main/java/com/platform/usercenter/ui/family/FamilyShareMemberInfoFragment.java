/*
 * Shows one family member, chosen by an index into the member list held by the activity-scoped
 * FamilyShareViewModel, and lets the user change that member's role, remove a joined member or
 * revoke a pending invite. The outer fragment sets the toolbar and hosts the inner preference
 * fragment; both look up the same index, so the list must already be loaded and unchanged when
 * they are created. Each action calls a view model method and observes the returned LiveData.
 * Remove and revoke publish progress through SettingGuildViewModel and navigate up on success.
 */
package com.platform.usercenter.ui.family;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.BaseInjectPreferenceFragment;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.UCCircleNetImageJumpPreference;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FamilyShareMemberInfoFragment extends BaseInjectFragment {
    private static final String TAG = "FamilyShareMemberInfoFragment";

    /**
     * Used to obtain the activity-scoped view models; it must be injected before onViewCreated
     * runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_member_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this reads the member list already held by the screen that
        // opened this one; no request is made here.
        FamilyShareViewModel familyShareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
        int index = FamilyShareMemberInfoFragmentArgs.fromBundle(requireArguments()).getIndex();
        // get throws IndexOutOfBoundsException if the index is beyond the current list size.
        FamilyShareGetFamilyMembers.FamilyMember member = familyShareViewModel.getMemberList().get(index);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(member.getRealNameOrAccountName());
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // The member is already in memory, so the content is shown and the loading view ended at
        // once.
        showContent(view);
        // Only the index is passed; the child fragment resolves the member itself from the shared
        // view model.
        getChildFragmentManager().beginTransaction().replace(R.id.container, FamilyShareShowMemberInfoFragment.createInstance(index)).commit();
    }

    private void onBackClick(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    private void showContent(View view) {
        View contentLayout = view.findViewById(R.id.content_layout);
        NetStatusErrorView netStatusErrorView = view.findViewById(R.id.error_loading_view);
        contentLayout.setVisibility(View.VISIBLE);
        netStatusErrorView.endLoading();
    }

    /**
     * Preference screen for a single member; the index arrives in its own arguments bundle, not in
     * navigation args.
     */
    public static class FamilyShareShowMemberInfoFragment extends BaseInjectPreferenceFragment implements Preference.OnPreferenceClickListener {

        private static final String KEY_INDEX = "index";

        @Inject
        ViewModelProvider.Factory viewModelFactory;
        private SettingGuildViewModel settingGuildViewModel;
        private FamilyShareViewModel familyShareViewModel;
        private FamilyShareGetFamilyMembers.FamilyMember member;
        /**
         * Built on first use and reused by later role clicks.
         */
        private AlertDialog roleDialog;
        /**
         * Maps the server role codes GROWNUP and CHILD to localized labels for the role summary.
         */
        private Map<String, String> roleNameMap;
        private UCCircleNetImageJumpPreference headerPreference;
        private NearPreference rolePreference, removeMemberPreference;

        /**
         * The index is stored in the arguments so it is still available when the fragment is
         * recreated.
         */
        public static Fragment createInstance(int index) {
            Fragment fragment = new FamilyShareShowMemberInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
            familyShareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
            int index = requireArguments().getInt(KEY_INDEX);
            // Resolved in onCreate so it is ready when onViewCreated binds the preferences.
            member = familyShareViewModel.getMemberList().get(index);
            String adult = getString(R.string.adult);
            String child = getString(R.string.child);
            roleNameMap = new HashMap<>(2);
            roleNameMap.put("GROWNUP", adult);
            roleNameMap.put("CHILD", child);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_family_share_member_info_layout, rootKey);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // These keys must match the preference XML; a missing preference would make the
            // listener calls below fail.
            headerPreference = findPreference("key_preference_family_member_main_header");
            rolePreference = findPreference("key_preference_member_role");
            removeMemberPreference = findPreference("key_button_remove_member");
            rolePreference.setOnPreferenceClickListener(this);
            removeMemberPreference.setOnPreferenceClickListener(this);
            bindMember(member);
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        private void bindMember(@Nullable FamilyShareGetFamilyMembers.FamilyMember member) {
            if (member == null) {
                return;
            }
            headerPreference.setIconDefaultResId(R.drawable.ic_vip_head_default);
            headerPreference.setIconUrl(member.avatarUrl);
            // The header title is replaced only when a real name exists; otherwise the title from
            // the XML stays.
            if (!TextUtils.isEmpty(member.realName)) {
                headerPreference.setTitle(member.realName);
            }
            headerPreference.setSummary(member.accountName);
            rolePreference.setSubSummary(getString(member.getRoleShowName()));
            // A true status gets the remove option with the member's name; a false status gets the
            // revoke-invite option in the logout colour.
            if (member.status) {
                removeMemberPreference.setTitle(getString(R.string.remove_member_from_family, member.getRealNameOrAccountName()));
            } else {
                removeMemberPreference.setTitle(R.string.revoke_family_share_invite);
                removeMemberPreference.setTitleColor(ColorStateList.valueOf(requireContext().getResources().getColor(R.color.color_logout)));
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            switch (preference.getKey()) {
                case "key_preference_member_role":
                    showRoleDialog();
                    break;
                case "key_button_remove_member":
                    if (member.status) {
                        showRemoveMemberDialog();
                    } else {
                        showRevokeInviteDialog();
                    }
                    break;
            }
            // Returning false leaves the click unconsumed after the dialog is shown.
            return false;
        }

        /**
         * 设置角色对话框
         */
        private void showRoleDialog() {
            if (roleDialog == null) {
                roleDialog = new AlertDialog.Builder(requireActivity())
                        .setWindowGravity(Gravity.BOTTOM)
                        .setTitle(R.string.role)
                        .setSingleChoiceItems(new CharSequence[]{getString(R.string.adult), getString(R.string.child),}, 0, this::onRoleSelected)
                        .create();
            }
            // Prevents showing the same dialog twice on repeated clicks.
            if (!roleDialog.isShowing()) {
                roleDialog.show();
            }
        }

        /**
         * 选择角色的操作
         */
        private void onRoleSelected(DialogInterface dialog, int index) {
            // Index 0 maps to GROWNUP and index 1 to CHILD, matching the item order in
            // showRoleDialog and the keys in roleNameMap.
            String role = "";
            StatHelper.Builder statHelper = new StatHelper.Builder()
                    .logTag("104")
                    .eventId("104006");
            // The statistics event is sent only in the branches that also set a role.
            statHelper.putInfo(StatHelper.KEY_TYPE, StatHelper.getType());
            if (index == 0) {
                role = "GROWNUP";
                statHelper.putInfo(StatHelper.KEY_ROLE, "adult").statistics();
            } else if (index == 1) {
                role = "CHILD";
                statHelper.putInfo(StatHelper.KEY_ROLE, "kid").statistics();
            }
            changeRole(role);
            roleDialog.dismiss();
        }

        private void changeRole(String role) {
            // familyId is sent as a string. Each call observes a new LiveData bound to the view
            // lifecycle, so observation ends when the view is destroyed.
            familyShareViewModel.setMemberRole(member.memberSsoid, String.valueOf(member.familyId), role)
                    .observe(getViewLifecycleOwner(), this::onChangeRoleResult);
        }

        private void onChangeRoleResult(Resource resource) {
            if (Resource.isSuccessful(resource.status)) {
                // The result data is used as the key into roleNameMap; for example CHILD shows the
                // child label. Loading and error results leave the summary unchanged.
                rolePreference.setSubSummary(roleNameMap.get(resource.data));
                UCLogUtil.i(TAG, "innerChangeRoleImpl#SUCCESS ");
            }
        }

        /**
         * 将成员当出家庭
         */
        private void showRemoveMemberDialog() {
            com.platform.usercenter.setting.familyshare.FamilyShareDialogHelper.createQuitDialog(requireActivity(),
                    getString(R.string.remove_member_from_family_hint, member.getRealNameOrAccountName()),
                    getString(R.string.remove_member_from_family, member.getRealNameOrAccountName()),
                    this::onRemoveMemberConfirmed)
                    .show();
        }

        private void onRemoveMemberConfirmed(DialogInterface dialog, int i) {
            // The dialog is closed before the request starts, so the progress state from the
            // result replaces it.
            dialog.dismiss();
            removeMember();
        }

        private void removeMember() {
            familyShareViewModel.removeMember(member.memberSsoid)
                    .observe(getViewLifecycleOwner(), this::onRemoveMemberResult);
        }

        /**
         * The second ProgressBean argument is true only while loading; success and error both set
         * it false, and success also returns to the previous screen.
         */
        private void onRemoveMemberResult(Resource resource) {
            if (Resource.isSuccessful(resource.status)) {
                UCLogUtil.i(TAG, "doRemoveMemberWork#SUCCESS ");
                new StatHelper.Builder()
                        .logTag("104")
                        .eventId("104004")
                        .putInfo(StatHelper.KEY_TYPE, StatHelper.getType())
                        .statistics();
                UCLogUtil.d("statistics 104004");
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.removing_member, false, true));
                NavHostFragment.findNavController(this).navigateUp();
            } else if (Resource.isLoading(resource.status)) {
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.removing_member, true, true));
            } else if (Resource.isError(resource.status)) {
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.removing_member, false, true));
            }

        }

        /**
         * 撤销邀请
         */
        private void showRevokeInviteDialog() {
            // This event is logged when the dialog is shown, before the user confirms.
            new StatHelper.Builder()
                    .logTag("104")
                    .eventId("104003")
                    .putInfo(StatHelper.KEY_TYPE, StatHelper.getType())
                    .statistics();
            UCLogUtil.i(TAG, "statistics 104003");
            com.platform.usercenter.setting.familyshare.FamilyShareDialogHelper.createQuitDialogWithoutMessage(requireActivity(), getString(R.string.revoke_share_invite), this::onRevokeInviteConfirmed).show();
        }

        private void onRevokeInviteConfirmed(DialogInterface dialog, int i) {
            dialog.dismiss();
            revokeInvite();
        }

        private void revokeInvite() {
            familyShareViewModel.revokeInvite(member.memberSsoid).observe(getViewLifecycleOwner(), this::onRevokeInviteResult);
        }

        /**
         * Follows the same progress pattern as member removal, using the revoking text, and
         * navigates up only on success.
         */
        private void onRevokeInviteResult(Resource resource) {
            if (Resource.isSuccessful(resource.status)) {
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.revoking_invite, false, true));
                NavHostFragment.findNavController(this).navigateUp();
            } else if (Resource.isLoading(resource.status)) {
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.revoking_invite, true, true));
            } else if (Resource.isError(resource.status)) {
                settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.revoking_invite, false, true));
            }
        }
    }
}
