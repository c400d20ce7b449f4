/*
 * Shows a user's pending family-share invites in a screen with a toolbar, tip text and an
 * empty-state view, and lets the user accept or ignore each invite. The outer fragment inflates
 * that frame and places the nested preference fragment in R.id.container. The nested fragment
 * reads the invite and member lists from an activity-scoped view model and builds one category per
 * invite. An empty list is reported back to the outer fragment through a fragment result keyed
 * KEY_SHOW_NO_INVITE. Accepting or ignoring goes through the view model's LiveData calls: success
 * either removes the entry or moves on to the join-success screen, and an emptied list clears the
 * family-invite messages.
 */
package com.platform.usercenter.family.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.AcFamilySendInviteListTrace;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.utils.FamilyShareDialogHelper;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.ColorPreferenceCategoryEdit;
import com.platform.usercenter.family.widget.UCDealInvitePreference;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

import javax.inject.Inject;

public class FamilyShareInviteListFragment extends BaseFamilyShareInjectFragment {
    private static final String TAG = "FamilyShareInviteListFragment";
    private AcNetStatusErrorView mNoInviteInfoView;
    private TextView mTipTv;
    /**
     * Request key shared by both classes: the nested fragment sends an empty result under it, and
     * the outer fragment shows its empty state when the result arrives.
     */
    private static final String KEY_SHOW_NO_INVITE = "key_show_no_invite";

    @Inject
    ViewModelProvider.Factory mFactory;

    public FamilyShareInviteListFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is at least started and is dropped when the fragment is destroyed.
        // While it is active, system back runs close() instead of the default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FamilyShareShowInviteListFragment fragment = FamilyShareShowInviteListFragment.newInstance();
        // commit() only schedules the replace, so it runs after the view returned below, which
        // holds R.id.container, has been inflated. The nested fragment is replaced again on every
        // call to onCreateView.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        return inflater.inflate(R.layout.fragment_familyshare_invit_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar actionBar = view.findViewById(R.id.toolbar);
        actionBar.setTitle(getString(R.string.ac_userinfo_pending_invites));
        actionBar.setNavigationIcon(R.drawable.coui_back_arrow);
        actionBar.setNavigationOnClickListener((v) -> close());
        mTipTv = view.findViewById(R.id.tv_tip);
        mTipTv.setText(getString(R.string.ac_family_invite_summary) + "\n\n" + getString(R.string.ac_family_invite_warm_tips));
        mNoInviteInfoView = view.findViewById(R.id.error_loading_view);
        // Kept hidden until the nested fragment reports that there are no invites.
        mNoInviteInfoView.setVisibility(View.GONE);

        // The nested fragment sends through its getParentFragmentManager(), which is this
        // fragment's child manager, so the listener must sit on the child manager for the key to
        // match. The listener ignores the Bundle, and the result is delivered once this fragment
        // is at least started.
        getChildFragmentManager().setFragmentResultListener(KEY_SHOW_NO_INVITE, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                showNoList();
            }
        });
    }

    /**
     * Switches the error view into its empty state, with the no-pending-invite text as the
     * message.
     */
    private void showNoList() {
        mNoInviteInfoView.setVisibility(View.VISIBLE);
        mNoInviteInfoView.endLoadingWithShowEmpty(R.string.ac_family_no_pending_invite);
    }

    private void close() {
        // fromBundle throws IllegalArgumentException when is_support_up is absent, and this call
        // sits outside the try, so a missing argument is not turned into finish().
        FamilyShareInviteListFragmentArgs args = FamilyShareInviteListFragmentArgs.fromBundle(requireArguments());
        boolean isSupportUp = args.getIsSupportUp();
        try {
            // With is_support_up true the screen pops back through navigation. Otherwise it
            // finishes the activity, but only when the host is a FamilyShareActivity; under any
            // other host nothing happens here.
            if (isSupportUp) {
                PlatformNavController navController = findNavController();
                navController.navigateUp();
            } else {
                if (requireActivity() instanceof FamilyShareActivity) {
                    requireActivity().finish();
                }
            }
        } catch (Exception e) {
            // Any exception from the navigation calls falls back to finishing the host activity.
            requireActivity().finish();
        }
    }

    /**
     * The view model's invite list is changed in place by remove(), so any position read from it
     * is valid only until the next removal.
     */
    public static class FamilyShareShowInviteListFragment extends BaseFamilyShareInjectPreferenceFragment {
        static final String KEY_SCREEN_INVITE_LIST = "key_screen_invite_list";
        private PreferenceScreen mPreferenceScreen;
        /**
         * Set in onViewCreated from the member list, and both start false. mIsInFamily becomes
         * true when the list is non-empty; mIsManager becomes true when some member is both
         * manager and the current user.
         */
        private boolean mIsInFamily = false;
        private boolean mIsManager = false;
        private FamilyShareViewModel mSettingFamilyShareViewModel;

        @Inject
        ViewModelProvider.Factory mFactory;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view model is scoped to the activity, so this fragment shares its invite and
            // member lists with the activity. mFactory must already be injected when this line
            // runs.
            mSettingFamilyShareViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FamilyShareViewModel.class);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_familyshare_invite_list_layout, rootKey);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast means the preference stored under this key in the XML must be a
            // PreferenceScreen.
            mPreferenceScreen = (PreferenceScreen) findPreference(KEY_SCREEN_INVITE_LIST);
            List<FamilyShareGetFamilyMembers.FamilyMember> memberList = mSettingFamilyShareViewModel.getMemberList();
            // Example: members {manager false, myself true} and {manager true, myself false} give
            // in-family true and manager false. The loop stops at the first member that is both
            // manager and myself.
            if (!Lists.isNullOrEmpty(memberList)) {
                mIsInFamily = true;
                for (FamilyShareGetFamilyMembers.FamilyMember item : memberList) {
                    if (item.manager && item.myself) {
                        mIsManager = true;
                        break;
                    }
                }
            }
            showFamilyShareInviteList();
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        private void showFamilyShareInviteList() {
            // The screen is cleared first so that rebuilding does not stack duplicate categories.
            mPreferenceScreen.removeAll();
            List<FamilyShareGetInviteList.InviteInfo> list = mSettingFamilyShareViewModel.getInviteList();
            int size = getSize(list);
            if (size > 0) {
                UCLogUtil.i(TAG, "initFamilyShareInviteList#>0");
                showFamilyShareInviteListExt(list);
            } else {
                UCLogUtil.i(TAG, "initFamilyShareInviteList#0");
                getListView().setVisibility(View.GONE);
                // The list view is hidden, and the outer fragment draws its own empty state when
                // this result arrives.
                getParentFragmentManager().setFragmentResult(KEY_SHOW_NO_INVITE, new Bundle());
                delFamilyMsg();
            }
        }

        private void showFamilyShareInviteListExt(List<FamilyShareGetInviteList.InviteInfo> list) {
            for (int i = 0; i < list.size(); i++) {
                final FamilyShareGetInviteList.InviteInfo inviteInfo = list.get(i);
                // Null entries get no category, so from the first null onward a list position is
                // larger than the matching preference position; remove() makes up for this.
                if (inviteInfo != null) {
                    ColorPreferenceCategoryEdit prefCategory = new ColorPreferenceCategoryEdit(requireActivity());
                    // Only the entry at list position 0 is flagged as first; if that entry is
                    // null, no category gets the flag.
                    prefCategory.setmIsFirst(i == 0);
                    prefCategory.setKey(inviteInfo.getMessageId());
                    // The category is added to the screen before its children so that it is
                    // already attached to the preference hierarchy when they are added.
                    mPreferenceScreen.addPreference(prefCategory);
                    prefCategory.setLayoutResource(R.layout.empty_distance);
                    String invitorStr = getString(R.string.ac_family_invite_invitor_info, inviteInfo.getNickNameWithBracket());
                    //标题
                    COUIJumpPreference titlePref = new COUIJumpPreference(requireActivity());
                    titlePref.setKey("KEY_PREF_TITLE");
                    titlePref.setSelectable(false);
                    titlePref.setPersistent(false);
                    titlePref.setJump(R.drawable.transparent);
                    titlePref.setTitle(getString(R.string.ac_family_invite_title, inviteInfo.getShowName()));
                    titlePref.setSummary(invitorStr);
                    titlePref.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ac_family_invite_color)));
                    // This is the position at build time, and the ignore path sends it to the
                    // server.
                    final int index = i;
                    //拒绝/同意
                    String btnStr = mIsInFamily ? getString(R.string.ac_userinfo_accept_and_switch_family_share) : getString(R.string.ac_ui_agree);
                    UCDealInvitePreference dealInvitePref = new UCDealInvitePreference(requireActivity());
                    dealInvitePref.setKey("KEY_PREF_IGNORE");
                    dealInvitePref.setPersistent(false);
                    dealInvitePref.setAcceptText(btnStr);
                    dealInvitePref.setOnItemClickListener(isAccept -> {
                        if (isAccept) {
                            // Accept sends the invite's position found by indexOf when the click
                            // happens, not the position it had when the list was built.
                            acceptInvite(new FamilyShareInvite(mSettingFamilyShareViewModel.getInviteList().indexOf(inviteInfo), true, inviteInfo.getFamilyIdString()));
                        } else {
                            ignoreInvite(inviteInfo, new FamilyShareInvite(index, false, inviteInfo.getFamilyIdString()));
                        }
                    });
                    dealInvitePref.getExtras().putInt("index", i);

                    prefCategory.addPreference(titlePref);
                    prefCategory.addPreference(dealInvitePref);
                }
            }
        }

        private void delFamilyMsg() {
            try {
                // A ComponentException from the lookup is only logged, and a null provider skips
                // the call. In both cases the invite messages stay in place.
                IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
                if (msgBoxProvider != null) {
                    msgBoxProvider.bindAndDel(requireActivity(), "FAMILY_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                }
            } catch (ComponentException e) {
                com.platform.usercenter.tools.log.UCLogUtil.e(e);
            }
        }

        private void ignoreInvite(FamilyShareGetInviteList.InviteInfo inviteInfo, FamilyShareInvite invite) {
            // The statistics event records the user's role as "admin" or "normal", depending on
            // mIsManager.
            if (mIsManager) {
                uploadStatistics(AcFamilySendInviteListTrace.ignoreInvite("ignore", "admin", TAG));
            } else {
                uploadStatistics(AcFamilySendInviteListTrace.ignoreInvite("ignore", "normal", TAG));
            }
            // Observing with the view's lifecycle owner stops the callback once the view is
            // destroyed. Statuses that are neither success nor error are ignored.
            mSettingFamilyShareViewModel.ignoreInvite(invite).observe(getViewLifecycleOwner(), resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    // The position is looked up again after the call returns, because earlier
                    // removals may have shifted it since the click.
                    final int index = mSettingFamilyShareViewModel.getInviteList().indexOf(inviteInfo);
                    remove(index);
                } else if (Resource.isError(resource.status)) {
                    // An error shows the response message in a notice dialog and leaves the list
                    // unchanged.
                    FamilyShareDialogHelper.createNoticeDialog(requireActivity(), resource.message).show();
                }
            });
        }

        /**
         * Drops the entry from the view-model list and its preference, whose position skips
         * null entries. Removing the last invite clears the messages and finishes the activity.
         */
        private void remove(int index) {
            List<FamilyShareGetInviteList.InviteInfo> list = mSettingFamilyShareViewModel.getInviteList();
            // Example: for the list [A, null, B, C], removing index 3 (C) finds one null before
            // it, so prefIndex is 2, which is C's category (A is 0, B is 1).
            int prefIndex = index;
            for (int j = 0; j < index; j++) {
                if (list.get(j) == null) {
                    prefIndex--;
                }
            }
            // The list entry is removed only after the scan, so the scan still counts nulls at
            // their original positions.
            list.remove(index);
            Preference preference = mPreferenceScreen.getPreference(prefIndex);
            if (preference != null) {
                mPreferenceScreen.removePreference(preference);
            }
            if (mSettingFamilyShareViewModel.getInviteList().size() == 0) {
                delFamilyMsg();
                // When the last invite is removed, the whole activity finishes rather than
                // navigating up.
                this.requireActivity().finish();
            }
        }

        private void acceptInvite(FamilyShareInvite invite) {
            // A manager must first confirm switching families in a dialog, and accept runs only
            // from its confirm button. Other users accept straight away.
            if (mIsManager) {
                uploadStatistics(AcFamilySendInviteListTrace.acceptInvite("accept", "admin", TAG));
                String title = getString(R.string.ac_family_manager_switch_family_title);
                String message = getString(R.string.ac_family_manager_switch_family_message);
                String btn = getString(R.string.ac_family_manager_switch_family);
                FamilyShareDialogHelper.createSwitchDialog(requireActivity(), title, message, btn,
                        ContextCompat.getColor(requireActivity(), R.color.color_familyshare_dialog_confirm),
                        (dialog, which) -> {
                            dialog.dismiss();
                            accept(invite);
                        }).show();
            } else {
                uploadStatistics(AcFamilySendInviteListTrace.acceptInvite("accept", "normal", TAG));
                accept(invite);
            }

        }

        private void accept(FamilyShareInvite invite) {
            mSettingFamilyShareViewModel.acceptInvite(invite).observe(getViewLifecycleOwner(), resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    UCLogUtil.i(TAG, "innerAcceptInviteImpl#SUCCESS");
                    // The family-invite messages are cleared before the screen moves on to
                    // join-success.
                    delFamilyMsg();
                    // Reads the invite by invite.index, its position when accept was clicked. The
                    // show name and invitor account name must be non-null, or the action
                    // constructor throws.
                    FamilyShareGetInviteList.InviteInfo info = mSettingFamilyShareViewModel.getInviteList().get(invite.index);
                    FamilyShareInviteListFragmentDirections.ActionFragmentJoinSuccess join = FamilyShareInviteListFragmentDirections.actionFragmentJoinSuccess(
                            info.getShowName(), info.getInvitorAccountName());
                    findNavController().navigate(join);
                } else if (Resource.isError(resource.status)) {
                    FamilyShareDialogHelper.createNoticeDialog(requireActivity(), resource.message).show();
                }
            });
        }

        private String getStringInfo(String invitorStr) {
            return invitorStr + "\n\n" + getString(R.string.ac_family_invite_warm_tips);
        }

        private String getString(String invitorStr) {
            return invitorStr + "\n" + getString(R.string.ac_family_invite_summary);
        }

        private int getSize(List<FamilyShareGetInviteList.InviteInfo> list) {
            return list.size();
        }

        public static FamilyShareShowInviteListFragment newInstance() {
            return new FamilyShareShowInviteListFragment();
        }

    }

}
