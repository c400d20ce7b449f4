/*
 * Entry page for family sharing. Once the activity is created it queries the family members and
 * swaps a child fragment into R.id.container according to the result. The member list is shown
 * when at least one member comes back, and the start guide when the list is empty or the query
 * fails. A non-empty member list is also stored in the activity-scoped FamilyShareViewModel. The
 * back press and the toolbar arrow both go through navigateBack, which finishes the activity for
 * an outside entry and otherwise navigates up.
 */
package com.platform.usercenter.ui.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.List;

/**
 * 家庭共享page
 */
public class FamilyShareHomeFragment extends BaseInjectFragment {
    public static final String TAG = FamilyShareHomeFragment.class.getSimpleName();

    ViewModelProvider.Factory viewModelFactory;
    private SettingGuildViewModel settingGuildViewModel;
    private FamilyShareViewModel familyShareViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is started and is removed when it is destroyed. Passing true enables
        // it immediately.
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
        // Both view models are activity-scoped, so other screens in the same activity see the same
        // instances, including the stored member list.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        familyShareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_entrance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.family_share));
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        navigateBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing here, after the view exists, matters because getViewLifecycleOwner throws
        // before onCreateView has returned a view.
        observeFamilyState();
    }

    private void navigateBack() {
        // mIsOutEnter means the page was opened directly. Navigating up would have no earlier
        // destination in that case, so the activity is closed instead.
        if (settingGuildViewModel.mIsOutEnter) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    private void observeFamilyState() {
        // Observed with the view lifecycle, so results that arrive after the view is destroyed are
        // dropped.
        familyShareViewModel.queryMembers().observe(getViewLifecycleOwner(), res -> {
            handleFamilyResult(res);
        });
    }

    private void handleFamilyResult(Resource res) {
        if (Resource.isSuccess(res.status)) {
            List<FamilyShareGetFamilyMembers.FamilyMember> familyMembers = (List<FamilyShareGetFamilyMembers.FamilyMember>) Preconditions.checkNotNull(res.data);
            // With members present, the list is stored before the members page is shown. Without
            // any, the start guide is shown instead.
            if (!Utilities.isNullOrEmpty(familyMembers)) {
                familyShareViewModel.setMemberList(familyMembers);
                showChildFragment(FamilyShareMembersFragment.newInstance());
            } else {
                showChildFragment(FamilyShareStartGuideFragment.newInstance());
            }
        } else if (Resource.isError(res.status)) {
            showChildFragment(FamilyShareStartGuideFragment.newInstance());
        }
    }

    private void showChildFragment(Fragment fragment) {
        // Uses replace, so each new result swaps out the previous child instead of stacking
        // another one. The commit runs asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
