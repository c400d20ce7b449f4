/*
 * Shows the pending family invites screen. The outer fragment sets up the toolbar and puts a
 * nested preference fragment into android.R.id.list through its child fragment manager. The nested
 * fragment reads members, the admin flag and invites once in onCreate from a FamilyShareViewModel
 * scoped to the host activity, and builds one row per invite. Each row reports clicks back to the
 * nested fragment. acceptInvite and ignoreInvite turn a row into a FamilyShareInvite and observe
 * the matching task's live data with the view lifecycle. showError shows a one-button dialog for
 * non-empty messages.
 */
package app.family.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.widget.AcFamilyInviteBannerPreference;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;

import account.nearlog.LogUtil2;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.dialog.ConfirmDialogBuilder;
import app.settings.PercentRecyclerPreferenceFragment;
import family2.AcceptInviteTask;
import family2.IgnoreInviteTask;
import family2.FamilyShareViewModel;
import clicks.ArrowClickListener;

import java.util.List;

/**
 * 与当前用户相关的家庭邀请列表
 */
public class FamilyInviteListFragment extends Fragment {

    public FamilyInviteListFragment() {
        // The layout must contain both list_container and android.R.id.list, since both are looked
        // up in onViewCreated.
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //标题栏
        AcToolbarContentLayout toolBar = view.findViewById(R.id.list_container);
        COUIToolbar couiToolBar = toolBar.getToolBar();
        couiToolBar.setTitle(R.string.ac_string_userinfo_pending_invites);
        couiToolBar.setNavigationIcon(R.drawable.coui_back_arrow);
        couiToolBar.setNavigationOnClickListener(new ArrowClickListener(this, 2));

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This runs on every view creation, so a recreated view gets a new nested fragment in the
        // slot, replacing any restored one.
        ft.replace(android.R.id.list, FamilyInviteMessageFragment.class, null, null);
        ft.commit();
    }

    public static class FamilyInviteMessageFragment extends PercentRecyclerPreferenceFragment
            implements AcFamilyInviteMessagePreference.FamilyInviteMessageClickListener {

        /**
         * Obtained from the activity-scoped provider, so the instance outlives this fragment and
         * is shared with the activity's other fragments.
         */
        public FamilyShareViewModel viewModel;
        /**
         * Copied once from viewModel.isAdmin in onCreate and not refreshed afterwards.
         */
        public boolean isCurrentManager;
        public boolean isJoinedFamily;//是否已加入家庭

        public final void acceptInvite(AcFamilyInviteMessagePreference preference) {
            // The row index and the family id go in, with true for accept. For example, the second
            // row with family id 57 becomes FamilyShareInvite(1, true, "57").
            final FamilyShareInvite invite = new FamilyShareInvite(preference.inviteCount, true,
                    String.valueOf(preference.inviteTime));
            FamilyResultObserver observer = new FamilyResultObserver(this, preference, 0);
            // Observing with the view lifecycle owner stops result delivery once this fragment's
            // view is destroyed.
            new AcceptInviteTask(viewModel, invite, getSourceInfo().getPackageName())
                    .getLiveData().observe(getViewLifecycleOwner(), observer);
        }

        public final void ignoreInvite(AcFamilyInviteMessagePreference preference) {
            // Takes the same fields as acceptInvite but passes false, and the result goes to
            // InviteResultObserver instead of FamilyResultObserver.
            final FamilyShareInvite invite = new FamilyShareInvite(preference.inviteCount, false,
                    String.valueOf(preference.inviteTime));
            new IgnoreInviteTask(viewModel, invite, getSourceInfo().getPackageName())
                    .getLiveData().observe(getViewLifecycleOwner(), new InviteResultObserver(this, preference, 0));
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The screen is built from whatever the shared view model already holds when onCreate
            // runs. Nothing here loads or reloads members or invites, so later changes don't
            // rebuild the list.
            viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            List<?> members = viewModel.getMembers();
            // An empty member list means the user is in no family. That choice sets the accept
            // label on every row and decides whether the warm tip is appended.
            isJoinedFamily = !members.isEmpty();
            isCurrentManager = viewModel.isAdmin;
            LogUtil2.logInfoTagged("AcFamilyInviteMessageFragment", "isCurrentManager="
                    + isCurrentManager + ",isJoinFamily=" + isJoinedFamily);
            Context context = requireContext();
            // The first category holds only the banner. Each invite below gets its own category,
            // so every row sits in a separate group.
            COUIPreferenceCategory category = new COUIPreferenceCategory(context, null);
            getPreferenceScreen().addPreference(category);
            category.addPreference(new AcFamilyInviteBannerPreference(context));
            // 遍历邀请信息列表
            List<FamilyShareGetInviteList.InviteInfo> invites = viewModel.getInvites();
            for (int i = 0; i < invites.size(); i++) {
                FamilyShareGetInviteList.InviteInfo invite = invites.get(i);
                COUIPreferenceCategory groupPreference = new COUIPreferenceCategory(context, null);
                getPreferenceScreen().addPreference(groupPreference);
                //为每个邀请创建Preference并加入容器中
                AcFamilyInviteMessagePreference preference = new AcFamilyInviteMessagePreference(context);
                // inviteCount holds the list index i, not a count: three invites get 0, 1 and 2.
                preference.inviteCount = i;
                // inviteTime holds the family id, which acceptInvite and ignoreInvite later pass
                // as a string.
                preference.inviteTime = invite.getFamilyId();
                String title = getString(R.string.ac_string_family_invite_title, invite.getShowName());
                preference.setTitle(title);
                preference.setSummary(getString(R.string.ac_string_family_invite_invitor_info,
                        invite.getNickNameWithBracket()));
                // Users already in a family get the accept-and-switch string, and everyone else
                // gets the plain accept string.
                if (isJoinedFamily) {
                    preference.R(getString(R.string.ac_string_family_accept_and_switch));
                } else {
                    preference.R(getString(R.string.ac_string_family_accept));
                }
                preference.setOnFamilyInviteMessagePreferenceClickListener(this);
                groupPreference.addPreference(preference);
            }

            //UI提示
            Context contextTip = requireContext();
            Preference tipsView = new COUIPagerFooterPreference(contextTip, null);
            String summary = getString(R.string.ac_string_family_invite_summary);
            // The warm tip is joined directly to the summary with no separator, and only for users
            // already in a family.
            if (isJoinedFamily) {
                summary = summary + getString(R.string.ac_string_family_invite_warm_tips);
            }
            tipsView.setSummary(summary);
            getPreferenceScreen().addPreference(tipsView);
            COUIBottomPreference bottomPreference = new COUIBottomPreference(requireContext(), null);
            getPreferenceScreen().addPreference(bottomPreference);
        }

        public final void showError(String message) {
            // A null or empty message shows nothing, so callers can pass a raw error message
            // unchecked.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Context context = requireContext();
            COUIAlertDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ac_string_ui_know, null);
            builder.show();
        }
    }
}
