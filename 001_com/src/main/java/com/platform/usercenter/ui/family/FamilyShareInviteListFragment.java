/*
 * Shows pending family-share invites. The outer fragment owns the toolbar and back handling and
 * puts a preference-based child into R.id.container. The child builds one category per non-null
 * invite held by the activity-scoped FamilyShareViewModel, with a description row, an accept row
 * and a refuse row. Accepting sends the request, after a switch-family confirmation if the user
 * manages a family, and navigates to the join-success destination on success. Refusing sends the
 * request and removes that category on success. The child never queries the lists itself; it only
 * reads invites and members that the view model already holds.
 */
package com.platform.usercenter.ui.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragmentDirections;
import com.platform.usercenter.setting.familyshare.FamilyShareDialogHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.BaseInjectPreferenceFragment;
import com.platform.usercenter.utils.MessageBoxHelper;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.ColorPreferenceCategoryEdit;

import java.util.List;

public class FamilyShareInviteListFragment extends BaseInjectFragment {

    ViewModelProvider.Factory viewModelFactory;
    private SettingGuildViewModel settingGuildViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Enabled from attach until destroy, so every back press goes through navigateBack.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        navigateBack();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The child is replaced each time a view is created, so coming back to this page rebuilds
        // the invite list from the view model's current state. The transaction is committed before
        // inflation, but it runs later, once the container exists.
        getChildFragmentManager().beginTransaction().replace(R.id.container, FamilyShareShowInviteListFragment.newInstance()).commit();
        return layoutInflater.inflate(R.layout.fragment_family_share_invit_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.pending_invites));
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        navigateBack();
    }

    /**
     * popBackStack keeps fragment_setting_guild itself (inclusive is false). If that destination
     * is not on the back stack, or finding the NavController throws, the activity is finished
     * instead.
     */
    private void navigateBack() {
        try {
            if (settingGuildViewModel.mIsOutEnter) {
                requireActivity().finish();
            } else {
                if (!NavHostFragment.findNavController(this).popBackStack(R.id.fragment_setting_guild, false)) {
                    requireActivity().finish();
                }
            }
        } catch (Exception e) {
            requireActivity().finish();
        }
    }


    public static class FamilyShareShowInviteListFragment extends BaseInjectPreferenceFragment {

        ViewModelProvider.Factory viewModelFactory;

        private PreferenceScreen preferenceScreen;
        private FamilyShareViewModel familyShareViewModel;
        /**
         * True when the user already has family members. This changes the accept title and adds
         * the warm-tips paragraph to every invite.
         */
        private boolean hasFamilyMembers = false;
        //是否是家庭共享管理员
        private boolean isFamilyManager = false;

        public static FamilyShareShowInviteListFragment newInstance() {
            return new FamilyShareShowInviteListFragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            familyShareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            setPreferencesFromResource(R.xml.preference_family_share_invite_list_layout, s);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            preferenceScreen = (PreferenceScreen) findPreference("key_screen_invite_list");
            List<FamilyShareGetFamilyMembers.FamilyMember> familyMembers = familyShareViewModel.getMemberList();
            if (!Utilities.isNullOrEmpty(familyMembers)) {
                hasFamilyMembers = true;
                for (FamilyShareGetFamilyMembers.FamilyMember familyMember : familyMembers) {
                    // Only the current user's own entry counts. A list where someone else is
                    // manager leaves the flag false.
                    if (familyMember.manager && familyMember.myself) {
                        isFamilyManager = true;
                        break;
                    }
                }
            }
            buildInviteList();
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        /**
         * index addresses the invite in the view model list; its top-level preference's position
         * skips null entries. The list entry is removed before the preference.
         */
        private void removeInviteAt(int index) {
            List<FamilyShareGetInviteList.InviteInfo> inviteList = familyShareViewModel.getInviteList();
            int prefIndex = index;
            // Null invites get no preference, so each null before index shifts the position back
            // by one. For example, with list [A, null, B] and index 2, prefIndex becomes 1, which
            // is B's category.
            for (int j = 0; j < index; j++) {
                if (inviteList.get(j) == null) {
                    prefIndex--;
                }
            }
            // The entry is removed only after the null count, because that count reads the
            // positions before index.
            inviteList.remove(index);
            Preference preference = preferenceScreen.getPreference(prefIndex);
            if (null != preference) {
                preferenceScreen.removePreference(preference);
            }
            // When the last invite goes, the message-box entry is deleted and the page closes
            // using the same pop-or-finish rule as navigateBack. The mIsOutEnter check is not
            // applied here.
            if (familyShareViewModel.getInviteList().size() == 0) {
                MessageBoxHelper.deleteFamilyInviteFromMessageBox(requireActivity());
                try {
                    if (!NavHostFragment.findNavController(this).popBackStack(R.id.fragment_setting_guild, false)) {
                        requireActivity().finish();
                    }
                } catch (Exception e) {
                    requireActivity().finish();
                }
            }
        }

        private void buildInviteList() {
            // Clearing first keeps a rebuild from duplicating categories.
            preferenceScreen.removeAll();
            List<FamilyShareGetInviteList.InviteInfo> inviteList = familyShareViewModel.getInviteList();
            if (inviteList.size() > 0) {
                UCLogUtil.i("FamilyShareInviteListFragment", "initInviteList#>0");
                FamilyShareGetInviteList.InviteInfo inviteInfo;
                for (int i = 0; i < inviteList.size(); i++) {
                    inviteInfo = inviteList.get(i);
                    if (inviteInfo != null) {
                        final ColorPreferenceCategoryEdit itemCategory = new ColorPreferenceCategoryEdit(requireActivity());
                        itemCategory.setmIsFirst(i == 0);
                        // The category is keyed by message id. Its three rows reuse the same fixed
                        // keys in every category, so a row is identified only by the category that
                        // holds it.
                        itemCategory.setKey(inviteInfo.getMessageId());
                        this.preferenceScreen.addPreference(itemCategory);

                        //标题描述
                        String invitor = getString(R.string.invite_invitor_info, inviteInfo.getNickNameWithBracket()) + "\n" + getString(R.string.invite_summary);
                        if (hasFamilyMembers) {
                            invitor += "\n\n" + getString(R.string.invite_warm_tips);
                        }
                        NearPreference itemInvite = new NearPreference(requireActivity());
                        itemInvite.setKey("KEY_PREF_TITLE");
                        itemInvite.setSelectable(false);
                        itemInvite.setPersistent(false);
                        itemInvite.setTitle(getString(R.string.invite_title, inviteInfo.getShowName()));
                        itemInvite.setSummary(invitor);

                        //接受按钮
                        final NearPreference btnAccept = new NearPreference(requireActivity());
                        btnAccept.setKey("KEY_PREF_ACCEPT");
                        btnAccept.setPersistent(false);
                        if (hasFamilyMembers) {
                            btnAccept.setTitle(R.string.accept_and_switch_family_share);
                        } else {
                            btnAccept.setTitle(R.string.accept);
                        }
                        btnAccept.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color)));
                        // Index and invite are captured per iteration. The clicks look the invite
                        // up again, since earlier removals may have shifted positions.
                        final int accept_i = i;
                        final FamilyShareGetInviteList.InviteInfo finalInviteInfo = inviteInfo;
                        btnAccept.setOnPreferenceClickListener(preference -> onAcceptClicked(accept_i, finalInviteInfo, preference));

                        //忽略按钮
                        final NearPreference btnIgnore = new NearPreference(requireActivity());
                        btnIgnore.setKey("KEY_PREF_IGNORE");
                        btnIgnore.setPersistent(false);
                        btnIgnore.setTitle(R.string.refuse);
                        // Refuse rows use the logout colour, while accept rows use the primary
                        // colour.
                        btnIgnore.setTitleColor(ColorStateList.valueOf(getResources().getColor(R.color.color_logout)));
                        final int ignore_i = i;
                        btnIgnore.setOnPreferenceClickListener(preference -> onIgnoreClicked(ignore_i, finalInviteInfo, preference));
                        Bundle extraBundle = btnIgnore.getExtras();
                        extraBundle.putInt("index", i);
                        itemCategory.addPreference(itemInvite);
                        itemCategory.addPreference(btnAccept);
                        itemCategory.addPreference(btnIgnore);
                    }
                }
            } else {
                UCLogUtil.i("FamilyShareInviteListFragment", "initInviteList#0");
                getListView().setVisibility(View.GONE);
                MessageBoxHelper.deleteFamilyInviteFromMessageBox(requireActivity());
            }
        }

        private boolean onAcceptClicked(int i, FamilyShareGetInviteList.InviteInfo finalInviteInfo, Preference preference) {
            // indexOf gives the invite's position at click time. For example, if the list was
            // built as [A, B, C] and A was then refused, clicking C yields 1.
            FamilyShareInvite accept = new FamilyShareInvite(familyShareViewModel.getInviteList().indexOf(finalInviteInfo), true, finalInviteInfo.getFamilyIdString());
            handleAcceptInvite(accept);
            // Returning false leaves the click unconsumed, but these rows carry no intent or
            // fragment for the Preference to act on.
            return false;
        }

        private boolean onIgnoreClicked(int i, FamilyShareGetInviteList.InviteInfo finalInviteInfo, Preference preference) {
            FamilyShareInvite ignore = new FamilyShareInvite(familyShareViewModel.getInviteList().indexOf(finalInviteInfo), false, finalInviteInfo.getFamilyIdString());
            ignoreInvite(ignore);
            return false;
        }

        private void handleAcceptInvite(final FamilyShareInvite accept) {
            StatHelper.Builder builder = new StatHelper.Builder().logTag("104").setEventId("104007")
                    .putInfo(StatHelper.KEY_SOURCE, StatHelper.getSource())
                    .putInfo(StatHelper.KEY_ACTION, "accept");
            // A manager must confirm switching families before the request is sent. Other users
            // send it straight away. The statistics role is set to match.
            if (isFamilyManager) {
                builder.putInfo(StatHelper.KEY_ROLE, "admin").statistics();
                FamilyShareDialogHelper.createSwitchDialog(requireActivity(), getString(R.string.manager_switch_family_title), getString(R.string.manager_switch_family_message),
                        getString(R.string.manager_switch_family), (dialog, which) -> onConfirmAccept(accept, dialog, which)).show();
            } else {
                builder.putInfo(StatHelper.KEY_ROLE, "normal").statistics();
                requestAcceptInvite(accept);
            }
        }


        private void onConfirmAccept(FamilyShareInvite accept, DialogInterface dialog, int which) {
            // The dialog is dismissed before the request, so a slow response does not keep it on
            // screen.
            dialog.dismiss();
            requestAcceptInvite(accept);
        }


        private void requestAcceptInvite(final FamilyShareInvite accept) {
            // Observed with the view lifecycle, so a result that arrives after the view is gone is
            // not handled.
            familyShareViewModel.acceptInvite(accept).observe(getViewLifecycleOwner(), res -> handleAcceptResult(accept, res));
        }

        private void handleAcceptResult(FamilyShareInvite accept, Resource res) {
            if (Resource.isSuccess(res.status)) {
                UCLogUtil.i("FamilyShareInviteListFragment", "innerAcceptInviteImpl#SUCCESS");
                // On success the message-box entry is deleted before navigating, whatever other
                // invites remain.
                MessageBoxHelper.deleteFamilyInviteFromMessageBox(requireActivity());
                // accept.index is the invite's position when accept was clicked. The invite is
                // read from the current list to fill the join-success destination.
                FamilyShareGetInviteList.InviteInfo invite = familyShareViewModel.getInviteList().get(accept.index);
                FamilyShareInviteListFragmentDirections.ActionFragmentJoinSuccess build = FamilyShareInviteListFragmentDirections.actionFragmentJoinSuccess(invite.getShowName(), invite.getInvitorAccountName());
                findNavController().navigate(build);
            } else if (Resource.isError(res.status)) {
                // The server message is shown in a notice dialog and the list is left unchanged.
                // Loading states do nothing.
                FamilyShareDialogHelper.createNoticeDialog(requireActivity(), res.message).show();
            }
        }

        private void ignoreInvite(FamilyShareInvite ignore) {
            StatHelper.Builder builder = new StatHelper.Builder()
                    .logTag("104").setEventId("104007");
            // Refuse records the same event id as accept and is distinguished by the action value
            // "ignore".
            builder.putInfo(StatHelper.KEY_SOURCE, StatHelper.getSource()).putInfo(StatHelper.KEY_ACTION, "ignore");
            if (isFamilyManager) {
                builder.putInfo(StatHelper.KEY_ROLE, "admin").statistics();
            } else {
                builder.putInfo(StatHelper.KEY_ROLE, "normal").statistics();
            }
            // The row is removed only after success.
            familyShareViewModel.ignoreInvite(ignore)
                    .observe(getViewLifecycleOwner(), res -> handleIgnoreResult(ignore, res));
        }

        private void handleIgnoreResult(FamilyShareInvite ignore, Resource res) {
            if (Resource.isSuccess(res.status)) {
                // The invite's position at click time is passed on, and removeInviteAt maps it to
                // the matching preference.
                removeInviteAt(ignore.index);
            } else if (Resource.isError(res.status)) {
                // On failure the category stays, so the user can try again.
                FamilyShareDialogHelper.createNoticeDialog(requireActivity(), res.message).show();
            }
        }
    }

}
