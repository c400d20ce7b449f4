/*
 * Builds the family-sharing settings screen from the member list held in the activity-scoped
 * FamilyShareViewModel, which is shared with the other family fragments in the same activity.
 * onViewCreated resolves the fixed preferences first, then onActivityCreated fills the member
 * category and starts the pending-invite query. The preferences must exist before the list is
 * rebuilt, because the rebuild writes into memberCategory and stopShareButton. Whether the current
 * user is the manager decides several things: which member rows open details, whether the add
 * button is enabled, and whether the bottom button dissolves the family or leaves it. Dissolve and
 * quit requests report their progress through SettingGuildViewModel.mProgressLiveData, and on
 * success they leave this screen.
 */
package com.platform.usercenter.ui.family;

import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.ixlalor.account.util.DialogUtils;
import com.platform.usercenter.family.ui.FamilyShareHomeFragmentDirections;
import com.platform.usercenter.widget.UCBadgeStatusJumpPreference;
import com.platform.usercenter.setting.familyshare.FamilyShareDialogHelper;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ui.BaseInjectPreferenceFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.family.widget.UCCircleNetImageJumpPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FamilyShareMembersFragment extends BaseInjectPreferenceFragment implements Preference.OnPreferenceClickListener {
    @Inject
    ViewModelProvider.Factory factory;
    /**
     * Passed unchanged as the "enter_from" extra when the cloud storage page is opened; nothing in
     * this class assigns it.
     */
    String enterFrom;
    /**
     * Same list object the view model returns; the rebuild sorts it in place, so row indexes refer
     * to the sorted order.
     */
    private List<FamilyShareGetFamilyMembers.FamilyMember> memberList;

    private PreferenceCategory memberCategory;
    private UCBadgeStatusJumpPreference pendingInvitePreference;
    private NearPreference stopShareButton;

    private SettingGuildViewModel guildViewModel;
    private FamilyShareViewModel familyShareViewModel;

    public FamilyShareMembersFragment() {
    }

    public static Fragment newInstance() {
        return new FamilyShareMembersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so progress state and the member and invite
        // lists are shared with sibling fragments.
        guildViewModel = ViewModelProviders.of(requireActivity(), factory).get(SettingGuildViewModel.class);
        familyShareViewModel = ViewModelProviders.of(requireActivity(), factory).get(FamilyShareViewModel.class);
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_family_share_main_layout, rootKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        memberCategory = Preconditions.checkNotNull(findPreference("key_preference_family_share_member_list"));
        // Rows keep insertion order, so the sorted order and the trailing add button are what the
        // user sees.
        memberCategory.setOrderingAsAdded(true);

        NearPreference ocloudStorage = Preconditions.checkNotNull(findPreference("key_preference_ocloud_storage"));
        ocloudStorage.setOnPreferenceClickListener(this);
        ocloudStorage.setSummary(null);
        // Unlike its neighbours this lookup is not null-checked, and updatePendingInvites
        // dereferences it directly.
        pendingInvitePreference = (UCBadgeStatusJumpPreference) findPreference("key_preference_pending_invite");
        stopShareButton = Preconditions.checkNotNull(findPreference("key_button_stop_family_share"));
        stopShareButton.setOnPreferenceClickListener(this);

        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the list already loaded into the shared view model; this fragment never fetches
        // members itself.
        memberList = familyShareViewModel.getMemberList();
        refreshMemberList();

        // Runs after the first rebuild, so invite results can only touch a fully built screen.
        observeMembers();
    }

    private void observeMembers() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed even
        // if the fragment lives on.
        familyShareViewModel.queryInvite().observe(getViewLifecycleOwner(), resource -> updatePendingInvites(resource));
    }

    private void updatePendingInvites(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            // A successful result with null data is treated as no invites. The list is stored back
            // into the view model so the invite-list page can read it.
            List invites = resource.data == null ? new ArrayList<>() : (List) resource.data;
            familyShareViewModel.setInviteList(invites);

            int count = invites.size();
            // For example, 3 invites shows a badge and a "3 pending" style hint, while 0 clears
            // the badge and shows the "none" text.
            pendingInvitePreference.hasBadge(count > 0);
            if (count > 0) {
                pendingInvitePreference.setSummary(getString(R.string.pending_invites_hint, count));
            } else {
                pendingInvitePreference.setSummary(getString(R.string.none));
            }
            // The click listener is attached only after the first successful result, so earlier
            // taps on this row do nothing here.
            pendingInvitePreference.setOnPreferenceClickListener(this);
        }
    }

    private void refreshMemberList() {
        UCLogUtil.i("FamilyShareMembersFragment", "mMemberList==" + memberList.size());
        // Clears all old rows first, so calling this again never duplicates members or the add
        // button.
        memberCategory.removeAll();
        int size = memberList.size();

        /*管理员是第一位置的*/
        if (size > 1) {
            // Collections.sort is stable, so only managers move to the front and the other members
            // keep their relative order.
            Collections.sort(memberList, (bean, o1) -> compareManagerFirst(bean, o1));
        }

        // Computed after sorting; the result does not depend on order because it looks for the
        // first manager entry.
        boolean isManager = isCurrentUserManager();
        FamilyShareGetFamilyMembers.FamilyMember member;
        for (int i = 0; i < size; i++) {
            member = memberList.get(i);
            if (member == null) {
                continue;
            }
            UCCircleNetImageJumpPreference preference = new UCCircleNetImageJumpPreference(requireActivity());

            // Only a manager can open another member's details, and never their own row.
            // memberIndex is the position in the sorted list, including skipped null slots.
            if (!member.myself && isManager) {
                int memberIndex = i;
                preference.setOnPreferenceClickListener(preference1 -> openMemberInfo(memberIndex, preference1));
            }
            preference.setKey(member.memberSsoid);
            preference.setIconDefaultResId(R.drawable.ic_vip_head_default);
            // Appending the current time gives each rebuild a distinct icon URL.
            preference.setIconUrl(member.avatarUrl + "?" + System.currentTimeMillis());

            String title;
            // Falls back to the account name when the real name is null or empty; the user's own
            // row then gets a bracketed suffix.
            if (!TextUtils.isEmpty(member.realName)) {
                title = member.realName;
            } else {
                title = member.accountName;
            }

            if (member.myself) {
                title += getString(R.string.string_in_brackets, getString(R.string.me));
            }

            String summary;
            // Three cases. A false status means the invite is still unanswered, shown with an
            // arrow. An accepted manager row gets the manager label and no arrow. Any other
            // accepted member shows its role name with an arrow.
            if (member.status) {
                if (member.manager) {
                    summary = getString(R.string.mamager);
                } else {
                    summary = getString(member.getRoleShowName());
                    preference.showArrow(true);
                }
            } else {
                summary = getString(R.string.invite_send_complete);
                preference.showArrow(true);
            }

            preference.setTitle(title);
            preference.setSummary(summary);
            memberCategory.addPreference(preference);
        }

        NearPreference addMemberButton = new NearPreference(requireActivity());
        addMemberButton.setKey("key_preference_add_family_member");
        addMemberButton.setPersistent(false);
        addMemberButton.setTitle(R.string.add_family_member);
        addMemberButton.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color)));

        // size counts every slot, null ones included. With 9 entries a manager can add; at 10 the
        // button is disabled, and it is always disabled for non-managers.
        if (isManager && size < 10) {
            addMemberButton.setEnabled(true);
            addMemberButton.setOnPreferenceClickListener(preference -> openInvitePage(preference));
        } else {
            addMemberButton.setEnabled(false);
        }
        // The same button dissolves the family for a manager and leaves it for a member;
        // onPreferenceClick makes the matching choice.
        if (isManager) {
            stopShareButton.setTitle(R.string.stop_family_share);
        } else {
            stopShareButton.setTitle(R.string.quit_family_share);
        }

        memberCategory.addPreference(addMemberButton);
    }

    /**
     * Returns a negative value when only the first argument is a manager. For a manager A and a
     * member B, result1=1 and result2=0, so 0-1=-1 and A sorts first. Null entries count as
     * non-managers.
     */
    private static int compareManagerFirst(FamilyShareGetFamilyMembers.FamilyMember bean, FamilyShareGetFamilyMembers.FamilyMember o1) {
        int result1 = bean != null && bean.manager ? 1 : 0;
        int result2 = o1 != null && o1.manager ? 1 : 0;
        return result2 - result1;
    }

    private boolean openMemberInfo(int memberIndex, Preference preference) {
        FamilyShareHomeFragmentDirections.ActionFragmentMemberInfo actionMemberInfo = FamilyShareHomeFragmentDirections.actionFragmentMemberInfo(memberIndex);
        findNavController().navigate(actionMemberInfo);
        // Returning false does not mark the click as handled; navigation has already been
        // requested.
        return false;
    }

    private boolean openInvitePage(Preference preference) {
        findNavController().navigate(R.id.action_fragment_invite);
        return false;
    }

    /**
     * Returns the myself flag of the first manager found, and false when the list has no manager
     * or is empty.
     */
    private boolean isCurrentUserManager() {
        for (FamilyShareGetFamilyMembers.FamilyMember member : memberList) {
            if (member != null && member.manager) {
                return member.myself;
            }
        }
        return false;
    }

    /**
     * Reads familyId from the first entry, which after sorting is a manager if one exists. Returns
     * an empty string for an empty list.
     */
    private String getFamilyId() {
        if (memberList.size() > 0) {
            return String.valueOf(memberList.get(0).familyId);
        }
        return "";
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "key_preference_ocloud_storage":
                Intent oCloudIntent = new Intent();
                oCloudIntent.setPackage(app.install.CloudPackages.cloudPackage);
                oCloudIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                oCloudIntent.putExtra("enter_from", enterFrom);
                // An installed cloud package with a version code below 205 gets the legacy action;
                // newer versions get the current action.
                if (ApkInfoHelper.getVersionCode(requireActivity(), app.install.CloudPackages.cloudPackage) < 205) {
                    oCloudIntent.setAction(ActionConstants.cloudStorageLegacyAction());
                } else {
                    oCloudIntent.setAction(ActionConstants.cloudStorageAction());
                }
                try {
                    // Failures to start the activity are logged rather than thrown, so a missing
                    // target leaves this screen running.
                    startActivity(oCloudIntent);
                } catch (Exception e) {
                    UCLogUtil.e("FamilyShareMembersFragment", e.getLocalizedMessage());
                }
                break;
            case "key_preference_pending_invite":
                // DialogUtils.isFastClick filters rapid repeat taps so the invite list is not
                // pushed twice.
                if(!DialogUtils.isFastClick()) {
                    findNavController().navigate(R.id.action_fragment_invite_list);
                }
                break;
            case "key_button_stop_family_share":
                // Re-checks the role at click time instead of relying on the button title set
                // during the rebuild.
                if (isCurrentUserManager()) {
                    showStopShareDialog();
                } else {
                    showQuitShareDialog();
                }
                break;
        }
        return false;
    }

    private void showStopShareDialog() {
        AlertDialog alertDialog = FamilyShareDialogHelper.createQuitDialog(
                requireActivity(),
                getString(R.string.stop_family_share_hint),
                getString(R.string.stop_family_share),
                (dialog, which) -> onStopShareConfirmed(dialog, which));
        // The helper may return null, in which case nothing is shown and nothing is requested.
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    private void onStopShareConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dissolve request starts only after the user confirms; dismissing the dialog without
        // confirming sends nothing.
        observeStopShare();
    }

    private void observeStopShare() {
        familyShareViewModel.dissolveFamily().observe(getViewLifecycleOwner(), resource -> handleStopShareResult(resource));
    }

    private void handleStopShareResult(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            // A loading result shows the progress indicator, and success or error hides it. On
            // success a statistics event tagged as manager is sent before leaving.
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.stoping_share, false));
            new StatHelper.Builder()
                    .logTag("104")
                    .eventId("104005")
                    .putInfo(StatHelper.KEY_OPERATOR_TYPE, StatHelper.VALUE_MANAGER)
                    .statistics();

            // If there is no back-stack entry to pop, the whole activity is finished so the user
            // is not left on a dissolved family.
            if (!findNavController().navigateUp()) {
                requireActivity().finish();
            }
        } else if (Resource.isError(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.stoping_share, false));
        } else if (Resource.isLoading(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.stoping_share, true));
        }
    }

    private void showQuitShareDialog() {
        AlertDialog alertDialog = FamilyShareDialogHelper.createQuitDialog(
                requireActivity(),
                getString(R.string.quit_family_share_hint),
                getString(R.string.quit_family_share),
                (dialog, which) -> onQuitShareConfirmed(dialog,which));
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    private void onQuitShareConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        observeQuitShare();
    }

    private void observeQuitShare() {
        // The family id comes from the member list. With an empty list the request is sent with an
        // empty id.
        familyShareViewModel.quitFamilyById(getFamilyId()).observe(getViewLifecycleOwner(), resource -> handleQuitShareResult(resource));
    }

    private void handleQuitShareResult(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            // Mirrors the dissolve handling, but the statistics event uses the member operator
            // type and the progress uses the exiting text.
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.exiting_share,false));
            new StatHelper.Builder()
                    .logTag("104")
                    .eventId("104005")
                    .putInfo(StatHelper.KEY_OPERATOR_TYPE, StatHelper.VALUE_MEMBER).statistics();

            if (!findNavController().navigateUp()) {
                requireActivity().finish();
            }
        } else if (Resource.isError(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.exiting_share,false));
        } else if (Resource.isLoading(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.exiting_share,true));
        }
    }
}
