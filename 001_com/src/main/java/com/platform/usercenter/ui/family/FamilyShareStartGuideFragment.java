/*
 * Shows the introduction page for family sharing, with a link to the explanatory web page and a
 * button that navigates to the send-invite screen. When the view is created it queries pending
 * invites through the activity-scoped FamilyShareViewModel. If any invites exist, it stores them
 * in the view model and jumps to the invite list instead of staying on the guide.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;

import java.util.List;

import javax.inject.Inject;

public class FamilyShareStartGuideFragment extends BaseInjectFragment {

    @Inject
    ViewModelProvider.Factory factory;

    public static FamilyShareStartGuideFragment newInstance() {
        return new FamilyShareStartGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_guide_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        TextView tvLinkHint = view.findViewById(R.id.tvLinkHint);
        tvLinkHint.setOnClickListener(view1 -> onLinkHintClicked(view1));
        btnConfirm.setOnClickListener(view1 -> goToSendInvite(view1));
        // Keeps the soft keyboard hidden on this page, which has no text input.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        observeMembers();
    }


    private void onLinkHintClicked(View view) {
        openProtocolPage();
    }

    private static void goToSendInvite(View view) {
        // Static because it only needs the clicked view to find the navigation controller.
        Navigation.findNavController(view).navigate(R.id.action_fragment_home_to_fragment_send_invite);
    }

    private void observeMembers() {
        FamilyShareViewModel familyShareViewModel = ViewModelProviders.of(requireActivity(), factory).get(FamilyShareViewModel.class);
        // Observation ends with the view lifecycle, so a late result cannot navigate from a
        // destroyed view.
        familyShareViewModel.queryInvite().observe(getViewLifecycleOwner(), resource -> handleMembersResult(familyShareViewModel, resource));
    }

    private void handleMembersResult(FamilyShareViewModel familyShareViewModel, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            List invites = (List) resource.data;
            // A null or empty result leaves the user on the guide. Only a non-empty list is stored
            // and triggers the jump, so the invite list never opens empty from here.
            if (!Utilities.isNullOrEmpty(invites)) {
                familyShareViewModel.setInviteList(invites);
                NavHostFragment.findNavController(this).navigate(R.id.action_fragment_invite_list);
            }
        }
    }

    private void openProtocolPage() {
        String linkUrl = ProtocolManager.getInstance().getMoreAboutFamilyShare();
        UcLoadingWebActivity.start(requireActivity(), linkUrl);
    }
}
