/*
 * Shows a description and a single confirm button. Pressing it sets loadingState to true on the
 * activity-scoped CloudFindPhoneViewModel, so any fragment observing that LiveData on the same
 * view model reacts, such as ContactMergeGuideFragment.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.account.base.widget.SuitableFontButton;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

public class SingleButtonFragment extends BaseInjectFragment {

    boolean confirmed;

    AccountViewModelFactory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_single_button_preference, container, false);
        TextView needToModify = view.findViewById(R.id.description_tv);
        SuitableFontButton mergeBt = view.findViewById(R.id.cloud_single_preference_bt);
        // The view model is taken from the activity, not this fragment, so the value set on click
        // is seen by other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        mergeBt.setOnClickListener(this::onConfirmClick);
        return view;
    }

    private void onConfirmClick(View v) {
        // Each press sets true again; this fragment never resets it.
        viewModel.setLoadingState(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
