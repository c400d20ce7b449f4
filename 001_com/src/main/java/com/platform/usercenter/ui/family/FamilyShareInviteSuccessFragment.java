/*
 * Shows a confirmation screen after a family share invite is sent. The toolbar navigation icon,
 * the confirm button and the system back key all call navigateBack, which returns to the family
 * share home destination.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;

public class FamilyShareInviteSuccessFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_invite_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.uc_back);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this::onConfirmClick);
        // Registered with this fragment as lifecycle owner, so it only intercepts back while the
        // fragment is started and is dropped when the fragment is destroyed; enabled from the
        // start so the default back behaviour never runs here.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
    }

    private void onToolbarNavigationClick(View view) {
        navigateBack();
    }

    private void onConfirmClick(View view) {
        navigateBack();
    }

    private void navigateBack() {
        // With inclusive false, the home destination stays and every screen above it, including
        // this one, is popped; if home is not on the back stack, nothing is popped.
        NavHostFragment.findNavController(this).popBackStack(R.id.fragment_family_share_home, false);
    }
}
