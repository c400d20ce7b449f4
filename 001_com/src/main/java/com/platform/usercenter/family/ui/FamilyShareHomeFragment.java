/*
 * Home screen that chooses what to show from server data. onCreate binds two activity-scoped view
 * models and posts a loading bean, and onActivityCreated starts queryMembers. A non-empty member
 * list shows FamilyShareMembersFragment in the child container, while an empty list falls through
 * to queryInvite. queryInvite navigates to the invite list when invites exist and otherwise shows
 * the start guide; an error in either query also shows the guide. Each success or error path ends
 * the loading state, and both back and the toolbar arrow call close.
 */
package com.platform.usercenter.family.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;
import androidx.navigation.NavDirections;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.utils.Preconditions;

import java.util.List;

/**
 * <p>家庭共享首页</p>
 *
 */
public class FamilyShareHomeFragment extends BaseFamilyShareInjectFragment {

    public static final String TAG = FamilyShareHomeFragment.class.getSimpleName();

    /**
     * Assigned by FamilyShareHomeFragment_MembersInjector and read in onCreate, so it must be
     * injected before that runs.
     */
    ViewModelProvider.Factory mFactory;
    private FamilyShareViewModel mSettingFamilyShareViewModel;
    private FamilyShareSessionViewModel mFamilyShareSessionViewModel;

    /**
     * When the host is FamilyShareActivity, this finishes the whole activity. In any other host it
     * pops the navigation back stack instead.
     */
    private void close() {
        if (requireActivity() instanceof FamilyShareActivity) {
            requireActivity().finish();
        } else {
            PlatformNavController navController = findNavController();
            navController.navigateUp();
        }
    }

    /**
     * Swaps the child content inside R.id.container of this fragment's layout; this fragment stays
     * on screen as the shell holding the toolbar.
     */
    private void next(Fragment to) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, to)
                .commit();
    }

    private void queryInvite() {
        mSettingFamilyShareViewModel.queryInvite()
                .observe(getViewLifecycleOwner(), it -> {
                    // Statuses that are neither success nor error are ignored, so the observer
                    // waits for a final result before changing the screen.
                    if (Resource.isSuccessed(it.status)) {
                        List<FamilyShareGetInviteList.InviteInfo> list = it.data;
                        if (!Lists.isNullOrEmpty(list)) {
                            mSettingFamilyShareViewModel.setInviteList(list);
                            PlatformNavController controller = findNavController();
                            // Passes false as the is_support_up argument to the invite list.
                            NavDirections action = FamilyShareHomeFragmentDirections.actionFragmentInviteList(false);
                            controller.navigate(action);
                        } else {
                                next(FamilyShareStartGuideFragment.newInstance());
                        }

                        // Posts the same bean as onCreate but with false in place of its first
                        // flag, which ends the loading state. It runs on both the navigate and the
                        // guide branch.
                        mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                    } else if (Resource.isError(it.status)) {
                        next(FamilyShareStartGuideFragment.newInstance());
                        mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                    }
                });
    }

    private void queryMembers() {
        mSettingFamilyShareViewModel.queryMembers()
                .observe(getViewLifecycleOwner(), it -> {
                    if (Resource.isSuccessed(it.status)) {
                        // Unlike queryInvite, this passes the data through
                        // Preconditions.checkNotNull before the emptiness check.
                        List<FamilyShareGetFamilyMembers.FamilyMember> list = Preconditions.checkNotNull(it.data);
                        if (!Lists.isNullOrEmpty(list)) {
                            mSettingFamilyShareViewModel.setMemberList(list);
                            next(FamilyShareMembersFragment.newInstance());
                            mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                        } else {
                            // With no members, a second request looks for invites. The loading
                            // state stays up until that request settles, since no hide bean is
                            // posted on this branch.
                            queryInvite();
                        }
                    } else if (Resource.isError(it.status)) {
                        // A failed member query goes straight to the start guide without trying
                        // the invite query.
                        next(FamilyShareStartGuideFragment.newInstance());
                        mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The query starts once the activity is created. Observers are bound to
        // getViewLifecycleOwner, so they stop with the view.
        queryMembers();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering with this fragment as lifecycle owner limits the callback to the fragment's
        // lifetime. Passing true enables it at once, so back presses run close.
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
        mSettingFamilyShareViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FamilyShareViewModel.class);
        mFamilyShareSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FamilyShareSessionViewModel.class);
        // Loading is shown as soon as the fragment is created and stays until one of the query
        // paths posts the hide bean.
        mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true, false));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_family_share));
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The toolbar arrow does the same as the system back press.
        toolbar.setNavigationOnClickListener(v -> close());
    }
}
