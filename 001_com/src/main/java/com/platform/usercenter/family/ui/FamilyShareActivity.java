/*
 * Entry screen for family sharing. onCreate first builds the family core component and injects
 * this activity, then hosts a NavHostFragment driven by the navi_family_share graph. It also
 * fetches the activity-scoped FamilyShareSessionViewModel and observes its progress LiveData,
 * showing or dismissing a RotatingFragment dialog. Any fragment sharing that view model can
 * therefore drive one loading indicator by posting ProgressBean values.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import javax.inject.Provider;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.di.component.FamilyCoreComponent;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.support.ui.BaseAccountActivity;

/**
 * <p>家庭共享入口页面</p>
 *
 */
@Route(path = "/family/home", name = "家庭共享管理入口")
public class FamilyShareActivity extends BaseAccountActivity {

    /**
     * Assigned by FamilyShareActivity_MembersInjector during the inject call in onCreate. It must
     * be set before the view model lookup at the end of onCreate.
     */
    Provider<ViewModelProvider.Factory> mFactoryProvider;
    protected FamilyCoreComponent mFamilyCoreComponent;

    private void progressListener(FamilyShareSessionViewModel viewModel) {
        viewModel.mProgressLiveData
                .observe(this, bean -> {
                    // Reuses a dialog already attached under RotatingFragment.TAG, for example one
                    // restored after recreation. Otherwise it builds one from the bean's tip and
                    // cancel flag.
                    RotatingFragment fragment = (RotatingFragment) supportFragment(RotatingFragment.TAG);
                    if (fragment == null) {
                        fragment = RotatingFragment.newInstance(bean.getTip(), bean.isCancel());
                    }
                    if (bean.isShow()) {
                        // When asked to show while a dialog is already added, it dismisses that
                        // dialog and builds a new one. This makes the new tip and cancel flag take
                        // effect and avoids calling show on a fragment that is already added.
                        if (fragment.isAdded()) {
                            fragment.dismissAllowingStateLoss();
                            fragment = RotatingFragment.newInstance(bean.getTip(), bean.isCancel());
                        }
                        fragment.show(getSupportFragmentManager(), RotatingFragment.TAG);
                    } else {
                        // Hiding only touches an added dialog; a freshly built fragment that was
                        // never shown is simply dropped.
                        if (fragment.isAdded()) {
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: create the component, inject it into FamilyShareInject, then inject
        // this activity. All of this runs before super.onCreate, so mFactoryProvider is set before
        // anything that needs it.
        mFamilyCoreComponent = FamilyShareInject.get().provideFamilyShareComponent().provideFamilyCoreComponentFactory().create();
        mFamilyCoreComponent.injectComponent(FamilyShareInject.get());
        FamilyShareInject.get().inject(this);

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(FamilyShareActivity.this, R.drawable.ac_color_global_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share_main);

        // The host is added only on first creation. After recreation the fragment manager restores
        // the NavHostFragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            Fragment navHostFragment = NavHostFragment.create(
                    R.xml.navi_family_share);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.out_container, navHostFragment)
                    .commit();

            // Making the nav host the primary navigation fragment lets its child fragment manager
            // take back presses.
            navHostFragment.getParentFragmentManager()
                    .beginTransaction()
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commit();
        }

        // The view model is scoped to the activity, so FamilyShareHomeFragment's
        // ViewModelProviders.of(requireActivity(), ...) lookup gets this same instance and its
        // progress LiveData.
        FamilyShareSessionViewModel familyShareViewModel = ViewModelProviders.of(this, mFactoryProvider.get()).get(FamilyShareSessionViewModel.class);
        progressListener(familyShareViewModel);
    }
}
