/*
 * Hosts the cloud guide as a child fragment under a toolbar that has a skip menu. Skipping sets
 * loading to false and marks no result on the activity-scoped CloudFindPhoneViewModel, the same
 * instance the guide observes, then logs a skip click.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

public class CloudedFragment extends BaseInjectFragment {
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A new guide fragment replaces the contents of R.id.container on each view creation. The
        // commit runs asynchronously, after the returned layout that contains the container has
        // been attached.
        CloudSwitchGuideFragment f = new CloudSwitchGuideFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, f).commit();
        return inflater.inflate(R.layout.fragment_clouded, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_jump);
        toolbar.setOnMenuItemClickListener(this::onSkipClicked);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(CloudFindPhoneViewModel.class);
    }

    /**
     * Runs for any item in the menu and returns true to consume the click. Setting loading to
     * false reaches the guide's loadingState observer, which sends a cancel broadcast.
     */
    private boolean onSkipClicked(MenuItem item) {
        viewModel.setLoadingState(false);
        viewModel.markNoResult();
        StatisticsLogger.logEvent("ocloud_config", "skip", "click", "", "", "", "", "", null);
        return true;
    }

}
