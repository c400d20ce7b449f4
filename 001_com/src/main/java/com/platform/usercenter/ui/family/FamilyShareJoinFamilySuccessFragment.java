/*
 * Shows a success screen after the user joins a family share, with a welcome line built from the
 * user and account names passed as navigation arguments. The toolbar navigation icon, the confirm
 * button and the system back key all call navigateBack, which returns to the family share home
 * destination.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;

public class FamilyShareJoinFamilySuccessFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_join_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so this screen
        // must be reached through its navigation action.
        FamilyShareJoinFamilySuccessFragmentArgs args = FamilyShareJoinFamilySuccessFragmentArgs.fromBundle(requireArguments());
        final String userName = args.getUserName();
        final String account = args.getAccountName();
        String welcomeName;
        if (!TextUtils.isEmpty(userName)) {
            // In %1s the 1 is a minimum width, not an argument index, so the names are never
            // padded or cut; user name U with account A becomes "U (A)".
            welcomeName = String.format("%1s (%2s)", userName, account);
        } else {
            // A null or empty user name falls back to the account name alone.
            welcomeName = account;
        }
        final TextView guideText = view.findViewById(R.id.tvGuide);
        guideText.setText(getString(R.string.join_family_share_complete_explain, welcomeName));
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.uc_back);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this::onConfirmClick);
        // Enabled from the start and tied to this fragment's lifecycle, so system back always goes
        // to home while this screen is shown.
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
        // Inclusive false keeps the home destination and removes every screen above it.
        NavHostFragment.findNavController(this).popBackStack(R.id.fragment_family_share_home, false);
    }
}
