/*
 * Shows the family-sharing member list as preference rows. The member list comes from the
 * activity-scoped FamilyShareViewModel in onActivityCreated. It is sorted manager-first and turned
 * into one row per member, followed by an "add member" row that is enabled only for the manager
 * while fewer than MEMBER_SIZE members exist. The pending-invite row is filled when an
 * asynchronous invite query succeeds. The bottom button asks for confirmation, then either
 * dissolves the family (manager) or leaves it (other members). Request progress goes to the shared
 * session view model's progress LiveData, and on success the fragment navigates up or finishes the
 * activity.
 */
package com.platform.usercenter.family.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.AcFamilySendMembersTrace;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.utils.FamilyShareDialogHelper;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.UCCircleNetImageJumpPreference;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 家庭成员
 *
 */
public class FamilyShareMembersFragment extends BaseFamilyShareInjectPreferenceFragment implements Preference.OnPreferenceClickListener {
    private static final String TAG = "FamilyShareMembersFragment";
    private static final String CATEGORY_LIST = "key_preference_family_share_member_list";
    private static final String KEY_PREF_OCLOUD = "key_preference_ocloud_storage";
    private static final String KEY_PREF_ADD_MEMBER = "key_preference_add_family_member";
    private static final String KEY_PREF_PENDING_INVITE = "key_preference_pending_invite";
    private static final String KEY_PREF_STOP_FAMILY_SHARE = "key_button_stop_family_share";
    /**
     * Upper bound on members for enabling the add row, which needs size < MEMBER_SIZE: 9 members
     * keeps it enabled, 10 disables it.
     */
    private static final int MEMBER_SIZE = 10;

    private PreferenceCategory mFamilyMemberListCategory;
    private COUIJumpPreference mPendingInvite;
    private COUIPreference mStopFamilyShare;
    /**
     * Taken from the view model in onActivityCreated and sorted in place; the member-info screen
     * receives indexes into this sorted order.
     */
    private List<FamilyShareGetFamilyMembers.FamilyMember> mMemberList;

    /**
     * Version code of the cloud app below which the upgrade action is launched instead of the
     * storage settings action.
     */
    private static final int CLOUD_VERSION = 205;

    /**
     * Filled by the members injector; onCreate needs it to build both view models.
     */
    ViewModelProvider.Factory mFactory;
    private FamilyShareSessionViewModel mFamilyShareSessionViewModel;
    private FamilyShareViewModel mSettingFamilyShareViewModel;

    /**
     * Injected value sent as the "enter_from" extra when opening the cloud app.
     */
    String mPackageName;

    public static Fragment newInstance() {
        return new FamilyShareMembersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so fragments in the same activity share the
        // same instances.
        mFamilyShareSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FamilyShareSessionViewModel.class);
        mSettingFamilyShareViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FamilyShareViewModel.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_familyshare_main_layout, rootKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFamilyMemberListCategory = Preconditions.checkNotNull(findPreference(CATEGORY_LIST));
        // Rows stay in insertion order, so the manager-first sort and the trailing add row show on
        // screen as built.
        mFamilyMemberListCategory.setOrderingAsAdded(true);
        COUIPreference mOcloudStorage = Preconditions.checkNotNull(findPreference(KEY_PREF_OCLOUD));
        mOcloudStorage.setOnPreferenceClickListener(this);
        mOcloudStorage.setSummary(null);
        // The summary is cleared and the title is built from a cloud-name format string.
        mOcloudStorage.setTitle(PackageNameProvider.getFormatCloudStr(requireContext(), R.string.ac_userinfo_ocloud_storage_format));
        mPendingInvite = findPreference(KEY_PREF_PENDING_INVITE);
        this.mStopFamilyShare = Preconditions.checkNotNull(findPreference(KEY_PREF_STOP_FAMILY_SHARE));
        mStopFamilyShare.setOnPreferenceClickListener(this);
        // The stop/quit button title is drawn in red; its text is set later, once the user's role
        // is known.
        mStopFamilyShare.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.coui_preference_red)));
        RecyclerView recyclerView = getListView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turning off item animations keeps rebuilt rows from animating.
        this.closeAnimation(recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onViewCreated, because showFamilyShareMemberList writes into the category
        // looked up there.
        mMemberList = mSettingFamilyShareViewModel.getMemberList();
        showFamilyShareMemberList();
        initInvite();
    }

    private void initInvite() {
        mSettingFamilyShareViewModel.queryInvite().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status)) {
                // Null data counts as an empty list, so the count is 0 and the row shows the
                // "none" text.
                List familyInvites = result.data == null ? new ArrayList<>() : (List) result.data;
                mSettingFamilyShareViewModel.setInviteList(familyInvites);
                int unacceptedInviteCount = familyInvites.size();
                // The red dot is only ever turned on here; a later result with zero invites does
                // not hide it.
                if (unacceptedInviteCount > 0) {
                    mPendingInvite.showEndRedDot();
                }
                if (unacceptedInviteCount > 0) {
                    mPendingInvite.setAssignment(getString(R.string.ac_family_pending_invites_hint, unacceptedInviteCount));
                } else {
                    mPendingInvite.setAssignment(getString(R.string.ac_userinfo_none));
                }
                // The row gets this fragment as its click listener only after a successful query.
                mPendingInvite.setOnPreferenceClickListener(this);
            }
        });
    }

    private void closeAnimation(RecyclerView recyclerView) {
        // Any exception, such as a null animator or one that is not a SimpleItemAnimator, is
        // logged, and the setters after the failing one are skipped.
        try {
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the cloud, pending-invite and stop rows reach this switch; member rows and the add
        // row have their own lambda listeners.
        switch (preference.getKey()) {
            case KEY_PREF_OCLOUD:
                /*进入云服务*/
                Intent ocloudIntent = new Intent();
                ocloudIntent.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
                ocloudIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ocloudIntent.putExtra("enter_from", mPackageName);
                // Example: version code 204 is below 205 and opens the upgrade action; 205 or
                // higher opens the storage settings action.
                int version = ApkInfoHelper.getVersionCode(requireActivity(), PackageNameProvider.HT_CLOUD_PKGNAME);
                if (version < CLOUD_VERSION) {
                    // 升级
                    ocloudIntent.setAction(UCHeyTapConstantProvider.getCloudStorageUp());
                } else {
                    // 打开云服务
                    ocloudIntent.setAction(UCHeyTapConstantProvider.getCloudStorageSetting());
                }
                // If no activity handles the intent, the exception is only logged and the user
                // gets no feedback.
                try {
                    startActivity(ocloudIntent);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e.getLocalizedMessage());
                }
                break;
            case KEY_PREF_PENDING_INVITE:
                FamilyShareHomeFragmentDirections.ActionFragmentInviteList actionFragmentInviteList = FamilyShareHomeFragmentDirections.actionFragmentInviteList(true);
                findNavController().navigate(actionFragmentInviteList);
                break;
            case KEY_PREF_STOP_FAMILY_SHARE:
                // The user's role is worked out from the member list at tap time, so it matches
                // the title shown on the button.
                if (isCurrentUserManager()) {
                    stopFamilyShare();
                } else {
                    quitFamilyShare();
                }
                break;
            default:
                break;
        }
        // Returning false does not mark the click as handled.
        return false;
    }

    @SuppressLint("StringFormatInvalid")
    private void showFamilyShareMemberList() {
        UCLogUtil.i(TAG, "mMemberList==" + mMemberList.size());
        // Clearing first lets repeated calls rebuild the rows instead of adding duplicates.
        mFamilyMemberListCategory.removeAll();
        int familyMemberSize = mMemberList.size();
        // 先排列管理员
        if (familyMemberSize > 1) {
            // A manager maps to 1, and any other entry, null included, maps to 0; o2 minus o1 puts
            // managers first. Collections.sort is stable, so [A, M, B] becomes [M, A, B] and the
            // others keep their order.
            Collections.sort(mMemberList, (o1, o2) -> (o2 != null && o2.manager ? 1 : 0) - (o1 != null && o1.manager ? 1 : 0));
        }
        // 备注：判断是否是家庭管理员。mMemberList中如果有myself=true的，则该成员为当前手机登录账户，判断该用户是否为家庭成员，并判断该成员是否为家庭管理员。
        boolean isCurrentUserManager = isCurrentUserManager();
        //添加家庭成员到成员列表中
        showFamilyShareMemberListExt(familyMemberSize, isCurrentUserManager);
        //增加"+添加家庭成员"
        COUIJumpPreference jumpPreference = new COUIJumpPreference(requireActivity());
        jumpPreference.setKey(KEY_PREF_ADD_MEMBER);
        // Not persistent, so the row writes nothing to shared preferences.
        jumpPreference.setPersistent(false);
        jumpPreference.setTitle(R.string.ac_family_add_family_member);
        jumpPreference.setJump(R.drawable.transparent);
        jumpPreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.coui_color_primary_color)));
        // Enabled only when the current user is the manager and the family is below the limit;
        // otherwise the row is greyed out and has no listener.
        if (isCurrentUserManager && familyMemberSize < MEMBER_SIZE) {
            jumpPreference.setEnabled(true);
            jumpPreference.setOnPreferenceClickListener(preference -> {
                findNavController().navigate(R.id.action_fragment_invite);
                return false;
            });
        } else {
            jumpPreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ac_family_color_member_pref)));
            jumpPreference.setEnabled(false);
        }
        //成员列表中最下方的按钮（停用家庭组/退出家庭组）
        if (isCurrentUserManager) {
            mStopFamilyShare.setTitle(R.string.ac_userinfo_stop_family_share);
        } else {
            mStopFamilyShare.setTitle(R.string.ac_family_quit_family_share);
        }
        // Added after all member rows, so it always appears last in the category.
        mFamilyMemberListCategory.addPreference(jumpPreference);
    }

    private void showFamilyShareMemberListExt(int familyMemberSize, boolean isCurrentUserManager) {
        // Null entries are skipped but still use up an index, so i stays equal to the position in
        // mMemberList that is passed to navigation.
        for (int i = 0; i < familyMemberSize; i++) {
            FamilyShareGetFamilyMembers.FamilyMember familyMember = mMemberList.get(i);
            if (familyMember != null) {
                UCCircleNetImageJumpPreference userInfoPreference = new UCCircleNetImageJumpPreference(requireActivity());
                // Only the manager can open another member's details; the user's own row never
                // gets a listener.
                if (!familyMember.myself && isCurrentUserManager) {
                    int finalI = i;
                    userInfoPreference.setOnPreferenceClickListener(preference -> {
                        FamilyShareHomeFragmentDirections.ActionFragmentMemberInfo actionFragmentMemberInfo =
                                FamilyShareHomeFragmentDirections.actionFragmentMemberInfo(finalI);
                        findNavController().navigate(actionFragmentMemberInfo);
                        return false;
                    });
                }
                // The member's ssoid becomes the row key.
                userInfoPreference.setKey(familyMember.memberSsoid);
                userInfoPreference.setIconDefaultResId(R.drawable.ic_vip_head_default);
                // A timestamp query is appended so each rebuild requests a fresh avatar URL
                // instead of a cached one.
                userInfoPreference.setIconUrl(familyMember.avatarUrl + '?' + System.currentTimeMillis());
                String title = "";
                java.lang.String assignment = "";
                //名字
                if (!TextUtils.isEmpty(familyMember.realName)) {
                    title = familyMember.realName;
                } else {
                    title = familyMember.accountName;
                }
                if (familyMember.myself) {
                    // The user's own row gets the bracketed "me" suffix.
                    title = getStringForMe(title);
                }
                //家庭角色
                if (familyMember.status) {
                    assignment = getString(familyMember.manager ? R.string.ac_family_mamager :
                            familyMember.getRoleShowName());
                } else {
                    assignment = getString(R.string.ac_userinfo_invite_send_complete);
                }
                // The arrow appears only on non-manager rows, and only when the viewer is the
                // manager, which matches the rows given a click listener.
                boolean showArrow = !familyMember.manager && isCurrentUserManager;
                //角色是否显示箭头
                userInfoPreference.showArrow(showArrow);
                userInfoPreference.setTitle(title);
                userInfoPreference.setSummary(assignment);
                userInfoPreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),
                        R.color.account_color_D9000000)));
                mFamilyMemberListCategory.addPreference(userInfoPreference);
            }
        }
    }

    /**
     * 判断是否是家庭管理员。
     * mMemberList中如果有myself=true的，则该成员为当前手机登录账户，如果该成员的manager值为true，则当前登录账户为家庭管理员。
     */
    private boolean isCurrentUserManager() {
        // Finds the first non-null manager entry and returns whether it is the current user. Later
        // managers are ignored, and an empty list gives false; for example,
        // [manager(myself=false), me] gives false.
        boolean manager = false;
        for (FamilyShareGetFamilyMembers.FamilyMember member : mMemberList) {
            if (member != null && member.manager) {
                manager = member.myself;
                break;
            }
        }
        return manager;
    }

    private String getCurrentFamilyId() {
        // The id is read from the first entry, which after sorting is the manager; an empty list
        // gives an empty string.
        String familyId = "";
        if (mMemberList.size() > 0) {
            familyId = String.valueOf(mMemberList.get(0).familyId);
        }
        return familyId;
    }

    /**
     * 停用家庭分享
     */
    private void stopFamilyShare() {
        String title = getString(R.string.ac_family_stop_family_share_hint);
        String lightBtnContent = getString(R.string.ac_userinfo_stop_family_share);
        // The dialog is dismissed before the dissolve request is sent.
        Dialog dialog = FamilyShareDialogHelper.createQuitDialog(requireActivity(), title, lightBtnContent, (dialog1, which) -> {
            dialog1.dismiss();
            dissolve();
        });
        // The helper may return null, in which case nothing is shown and the tap has no effect.
        if (dialog != null) {
            dialog.show();
        }
    }

    private void dissolve() {
        // Each confirmation starts a new request and observer, bound to the view lifecycle so it
        // stops when the view is destroyed.
        mSettingFamilyShareViewModel.dissolveFamily().observe(getViewLifecycleOwner(), loginResultResource -> {
            if (Resource.isSuccessed(loginResultResource.status)) {
                // The progress indicator is hidden before leaving the screen.
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_stoping_share, false));
                uploadStatistics(AcFamilySendMembersTrace.dissolve("true",TAG));
                // navigateUp returns false when there is nothing to pop, and then the whole
                // activity is finished.
                if (!findNavController().navigateUp()) {
                    requireActivity().finish();
                }
            } else if (Resource.isError(loginResultResource.status)) {
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_stoping_share, false));
            } else if (Resource.isLoading(loginResultResource.status)) {
                // The loading state shows the progress indicator with the stopping-share title.
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_stoping_share, true));
            }
        });
    }

    /**
     * 获取自己的名字（在括号中添加“我”）
     */
    private String getStringForMe(String name) {
        // Appends the "me" string, wrapped by the bracket format string, after the name.
        return name + getString(R.string.ac_family_string_in_brackets, getString(R.string.ac_family_me));
    }

    /**
     * 退出家庭
     */
    private void quitFamilyShare() {
        String content = getString(R.string.ac_family_quit_family_share_hint);
        String lightBtnContent = getString(R.string.ac_family_quit_family_share);
        Dialog dialog = FamilyShareDialogHelper.createQuitDialog(requireActivity(), content, lightBtnContent, (dialog1, which) -> {
            dialog1.dismiss();
            quitFamilyById();
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 退出家庭成员
     */
    private void quitFamilyById() {
        // The family id comes from the first sorted member, so this depends on
        // showFamilyShareMemberList having run.
        mSettingFamilyShareViewModel.quitFamilyById(getCurrentFamilyId()).observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status)) {
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_diff_progress_title_logout, false));
                // The trace is sent with "false", while the dissolve path sends "true".
                uploadStatistics(AcFamilySendMembersTrace.quitFamilyById("false",TAG));
                if (!findNavController().navigateUp()) {
                    requireActivity().finish();
                }
            } else if (Resource.isError(result.status)) {
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_diff_progress_title_logout, false));
            } else if (Resource.isLoading(result.status)) {
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_diff_progress_title_logout, true));
            }
        });
    }
}
