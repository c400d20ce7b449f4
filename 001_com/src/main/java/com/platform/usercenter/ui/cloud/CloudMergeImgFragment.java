/*
 * Shows one image and two summary lines for contact merging, filled from the mergeContact LiveData
 * of the activity-scoped CloudFindPhoneViewModel. Views are looked up once in onCreateView. Each
 * emission then rebinds them through an observer tied to the view lifecycle.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.CloudMergeContactBean;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

public class CloudMergeImgFragment extends BaseInjectFragment {


    private ImageView topImage;
    private TextView summaryText1;
    private TextView summaryText2;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are kept in fields because bindContact runs later, from the observer, and not
        // during inflation.
        View view = inflater.inflate(R.layout.fragment_contanct_guide_image, container, false);
        topImage = view.findViewById(R.id.top_image);
        summaryText1 = view.findViewById(R.id.tv_summary1);
        summaryText2 = view.findViewById(R.id.tv_summary2);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //use activity view model to save information
        CloudFindPhoneViewModel viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // bindContact never touches views that are no longer shown.
        viewModel.mergeContact.observe(getViewLifecycleOwner(), this::bindContact);
    }

    /**
     * Expects a non-null bean whose image is a resource id. Each emission replaces the image and
     * both texts.
     */
    private void bindContact(CloudMergeContactBean contactBean) {
        topImage.setImageResource(contactBean.getImgSrc());
        summaryText1.setText(contactBean.getPrimarySummary());
        summaryText2.setText(contactBean.getSecondarySummary());
    }
}
