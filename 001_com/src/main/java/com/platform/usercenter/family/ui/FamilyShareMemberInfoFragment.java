/*
 * Shows one family-share member, picked by its position in the activity-scoped
 * FamilyShareViewModel member list, and lets the user remove a joined member, revoke a pending
 * invite or change the member's role. The outer fragment reads the index from its navigation
 * arguments and uses it to look up the member. It sets the toolbar title and back navigation,
 * shows the content at once, and embeds the inner preference fragment under the same index. The
 * inner fragment finds the same member again in onCreate, binds the preferences in onViewCreated
 * and sends clicks to the confirm dialogs or the role dialog. Remove and revoke report each
 * loading, success and error state through the shared session ViewModel's mProgressLiveData, and a
 * success navigates back. Both fragments need mFactory injected before they first ask for a
 * ViewModel.
 */
package com.platform.usercenter.family.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.AcFamilySendMemberInfoTrace;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.utils.FamilyShareDialogHelper;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.UCCircleNetImageJumpPreference;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 共享成员信息页面
 **/
public class FamilyShareMemberInfoFragment extends BaseFamilyShareInjectFragment {
    /**
     * Used as the log tag and also passed to the trace builders when an event is uploaded.
     */
    private static final String TAG = "FamilyShareMemberInfoFragment";
    /**
     * 成人/儿童角色
     */
    static final String ADULT = "adult";
    static final String KID = "kid";
    /**
     * Server-side role values; in the inner fragment they are the keys of the roles map that turns
     * them into display labels.
     */
    static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    static final String ROLE_SERVICE_STRING_CHILD = "CHILD";

    /**
     * Set by FamilyShareMemberInfoFragment_MembersInjector; it must be present before
     * onViewCreated, which passes it to ViewModelProviders.of.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * 加载中异常布局UI
     */
    private void initLoadingView(@NonNull View view) {
        // The member is read synchronously from the ViewModel's list, so there is nothing to wait
        // for: the content is made visible and the loading view is stopped straight away.
        View contentView = view.findViewById(R.id.content_layout);
        AcNetStatusErrorView errorLoadingView = view.findViewById(R.id.error_loading_view);
        contentView.setVisibility(View.VISIBLE);
        errorLoadingView.endLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_member_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity gives the same ViewModel instance the member list was loaded
        // into, so the index below refers to that list.
        FamilyShareViewModel familyShareViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(FamilyShareViewModel.class);
        FamilyShareMemberInfoFragmentArgs args = FamilyShareMemberInfoFragmentArgs.fromBundle(requireArguments());
        int index = args.getIndex();
        // The index must be a valid position in the current member list; the toolbar title uses
        // the real name or, failing that, the account name.
        FamilyShareGetFamilyMembers.FamilyMember familyMember = familyShareViewModel.getMemberList().get(index);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(familyMember.getRealNameOrAccountName());
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        initLoadingView(view);
        // The child receives the index through its own bundle rather than navigation arguments,
        // and replace ensures a recreated view holds only one child in the container.
        this.getChildFragmentManager().beginTransaction().replace(R.id.container,
                FamilyShareShowMemberInfoFragment.newInstance(index)).commit();
    }

    /**
     * 共享成员详情
     */
    public static class FamilyShareShowMemberInfoFragment extends BaseFamilyShareInjectPreferenceFragment implements
            Preference.OnPreferenceClickListener {
        /**
         * These keys must match the preference XML inflated in onCreatePreferences, or
         * findPreference finds nothing.
         */
        private static final String KEY_PREF_MEMBER_INFO = "key_preference_family_member_main_header";
        private static final String KEY_PREF_MEMBER_ROLE = "key_preference_member_role";
        private static final String KEY_PREF_REMOVE_MEMBER = "key_button_remove_member";
        /**
         * Bundle key written by newInstance and read back in onCreate.
         */
        private static final String INDEX = "index";

        /**
         * Injected together with isPad by the matching MembersInjector; isPad is only forwarded to
         * the role selection dialog.
         */
        ViewModelProvider.Factory mFactory;

        boolean isPad;

        private FamilyShareViewModel mSettingFamilyShareViewModel;
        private AlertDialog mRoleSelectDialog;
        /**
         * Maps the server role value to its localized label, for example CHILD to the
         * ac_family_child text; filled in onCreate and read after a successful role change.
         */
        private Map<String, String> roles;
        // 共享成员信息
        private UCCircleNetImageJumpPreference mMemberHeaderPref;
        // 设置成员角色和权限
        private COUIPreference mMemberRolePref;
        // 移除该成员
        private COUIPreference mRemoveMemberPref;
        // 消息弹窗
        FamilyShareSessionViewModel mFamilyShareSessionViewModel;

        /**
         * Resolved once in onCreate from the shared list; refresh, remove, revoke and role change
         * all act on this reference and its memberSsoid.
         */
        private FamilyShareGetFamilyMembers.FamilyMember mFamilyMember;

        public static Fragment newInstance(int index) {
            Fragment fragment = new FamilyShareShowMemberInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX, index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Same activity scope as the outer fragment, so both fragments see one member list and
            // one session ViewModel.
            ViewModelProvider factory = ViewModelProviders.of(requireActivity(), mFactory);
            mSettingFamilyShareViewModel = factory.get(FamilyShareViewModel.class);
            mFamilyShareSessionViewModel = factory.get(FamilyShareSessionViewModel.class);
            int index = requireArguments().getInt(INDEX);
            mFamilyMember = mSettingFamilyShareViewModel.getMemberList().get(index);
            String adultRole = getString(R.string.ac_userinfo_adult);
            String childRole = getString(R.string.ac_family_child);
            roles = new HashMap<>(2);
            roles.put(ROLE_SERVICE_STRING_ADULT, adultRole);
            roles.put(ROLE_SERVICE_STRING_CHILD, childRole);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_familyshare_member_info_layout, rootKey);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the role and remove preferences get this listener. Returning false leaves the
            // click unconsumed, so Preference's own handling still runs afterwards.
            switch (preference.getKey()) {
                case KEY_PREF_REMOVE_MEMBER:
                    // status true takes the remove path and false takes the revoke-invite path,
                    // matching the two titles refresh puts on this preference.
                    if (mFamilyMember.status) {
                        removeMember();
                    } else {
                        revokeInvite();
                    }
                    break;
                case KEY_PREF_MEMBER_ROLE:
                    showRoleSelectDialog();
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mMemberHeaderPref = findPreference(KEY_PREF_MEMBER_INFO);
            mMemberRolePref = findPreference(KEY_PREF_MEMBER_ROLE);
            mRemoveMemberPref = findPreference(KEY_PREF_REMOVE_MEMBER);
            mMemberRolePref.setOnPreferenceClickListener(this);
            mRemoveMemberPref.setOnPreferenceClickListener(this);
            // Binding happens here rather than in onCreate because the preference fields are only
            // looked up in this method.
            refresh(mFamilyMember);
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        /**
         * 刷新页面
         *
         * @param familyMember
         */
        private void refresh(FamilyShareGetFamilyMembers.FamilyMember familyMember) {
            // A null member leaves every preference as inflated from XML.
            if (familyMember == null) {
                return;
            }
            mMemberHeaderPref.setIconDefaultResId(R.drawable.ic_vip_head_default);
            mMemberHeaderPref.setIconUrl(familyMember.avatarUrl);
            mMemberHeaderPref.showArrow(false);
            mMemberHeaderPref.setTitleColor(
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.account_color_D9000000)));
            // An empty real name keeps the header's existing title, while the account name is
            // always written as the summary.
            if (!TextUtils.isEmpty(familyMember.realName)) {
                mMemberHeaderPref.setTitle(familyMember.realName);
            }
            mMemberHeaderPref.setSummary(familyMember.accountName);
            mMemberRolePref.setTitleColor(
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black_d9)));
            // getRoleShowName yields a string resource id, which is resolved to the visible role
            // label here.
            mMemberRolePref.setSummary(getString(familyMember.getRoleShowName()));
            mMemberRolePref.setSummaryTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ac_color_primary_color)));
            mMemberRolePref.setBackgroundAnimationEnabled(true);
            // Same status split as onPreferenceClick, so the title always names the action a click
            // will perform.
            if (familyMember.status) {
                mRemoveMemberPref.setTitle(
                        getString(R.string.ac_userinfo_remove_member_from_family, familyMember.getRealNameOrAccountName()));
            } else {
                mRemoveMemberPref.setTitle(R.string.ac_family_revoke_family_share_invite);
            }
        }

        /**
         * 移除成员
         */
        private void removeMember() {
            // Title and message both include the member's name; the positive button dismisses the
            // dialog before starting the removal request.
            AlertDialog alertDialog = FamilyShareDialogHelper.createQuitDialog(requireActivity(),
                    getString(R.string.ac_family_remove_member_from_family_hint, mFamilyMember.getRealNameOrAccountName()),
                    getString(R.string.ac_userinfo_remove_member_from_family, mFamilyMember.getRealNameOrAccountName()), (dialog, which) -> {
                        dialog.dismiss();
                        doRemoveMemberWork();
                    });
            alertDialog.show();
        }

        /**
         * 移除成员-执行
         */
        private void doRemoveMemberWork() {
            // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
            // Every state reuses the same message; the second ProgressBean flag is true only while
            // loading.
            mSettingFamilyShareViewModel.removeMember(mFamilyMember.memberSsoid)
                    .observe(getViewLifecycleOwner(), resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            UCLogUtil.i(TAG, "doRemoveMemberWork#SUCCESS ");
                            // The trace is uploaded only after the server reports success.
                            AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.doRemoveMemberWork(TAG));
                            UCLogUtil.d("statistics 104004");
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_removing_member, false, true));
                            NavHostFragment.findNavController(this).navigateUp();
                        } else if (Resource.isLoading(resource.status)) {
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_removing_member, true, true));
                        } else if (Resource.isError(resource.status)) {
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_removing_member, false, true));
                        }
                    });
        }


        /**
         * 取消邀请
         */
        private void revokeInvite() {
            // Unlike removal, the trace is uploaded as soon as the confirm dialog opens, before
            // the user confirms.
            AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.revokeInvite(TAG));
            UCLogUtil.i(TAG, "statistics 104003");
            AlertDialog alertDialog = FamilyShareDialogHelper.createQuitDialogWithoutMessage(requireActivity(),
                    getString(R.string.ac_family_revoke_share_invite), (dialog, which) -> {
                        dialog.dismiss();
                        doRevokeInviteWork();
                    });
            alertDialog.show();
        }

        /**
         * 执行取消邀请流程
         */
        private void doRevokeInviteWork() {
            // Same state handling as doRemoveMemberWork, with the revoking message and no trace on
            // success.
            mSettingFamilyShareViewModel.revokeInvite(mFamilyMember.memberSsoid)
                    .observe(getViewLifecycleOwner(), resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_revoking_invite, false, true));
                            NavHostFragment.findNavController(this).navigateUp();
                        } else if (Resource.isLoading(resource.status)) {
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_revoking_invite, true, true));
                        } else if (Resource.isError(resource.status)) {
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_revoking_invite, false, true));
                        }
                    });
        }

        /**
         * 显示角色选择弹窗
         */
        private void showRoleSelectDialog() {
            // The current summary text is handed to the dialog as the role now shown, together
            // with isPad.
            FamilyShareSelectRoleFragment fragment = FamilyShareSelectRoleFragment.newInstance((String) mMemberRolePref.getSummary(), isPad);
            fragment.show(getChildFragmentManager(), "FamilyShareSelectRoleFragment");
            // Registered on the child manager with this fragment as lifecycle owner; registering
            // again on a later click replaces the earlier listener for this key. A missing or
            // empty role in the result is ignored.
            getChildFragmentManager().setFragmentResultListener("role_fragment_request_key", this, (requestKey, result) -> {
                if (TextUtils.equals("role_fragment_request_key", requestKey)) {
                    String role = result.getString("role_fragment_result_role_key");
                    if (!TextUtils.isEmpty(role)) {
                        changeRole(role);
                    }
                }
            });
        }

        /**
         * 设置成人/儿童角色
         *
         * @param role
         */
        private void changeRole(String role) {
            // familyId is sent as its decimal string. Only success changes the UI, setting the
            // summary to roles.get(role); for example, GROWNUP shows the ac_userinfo_adult text.
            mSettingFamilyShareViewModel.setMemberRole(
                            mFamilyMember.memberSsoid, String.valueOf(mFamilyMember.familyId), role)
                    .observe(getViewLifecycleOwner(), resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            mMemberRolePref.setSummary(roles.get(role));
                            UCLogUtil.i(TAG, "innerChangeRoleImpl#SUCCESS ");
                        }
                    });
        }
    }
}
