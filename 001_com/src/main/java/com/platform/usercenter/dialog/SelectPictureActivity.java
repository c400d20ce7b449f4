/*
 * Hosts SelectPictureFragment in the fragment container, passing it the intent's "origin" extra.
 * It also shows or hides a RotatingFragment progress dialog whenever SettingGuildViewModel posts
 * to its progress LiveData. onCreate builds a UserInfoCoreComponent and calls injectComponent
 * before super.onCreate. It then sets the layout, gets the view model with mFactory, starts
 * observing progress, and adds the fragment. Each lifecycle override calls its ActivityInjector
 * hook before super.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

@VisitPage(ignore = true, pid = SelectPictureActivity.TAG)
@Route(name = "上传头像", path = "/user_info/picture")
@IgnoreTrace
public class SelectPictureActivity extends BaseUserInfoInjectActivity {

    public static final String TAG = "SelectPictureActivity";

    private SettingGuildViewModel mViewModel;
    public UserInfoCoreComponent mUserInfoCoreComponent;
    /**
     * Package-private so SelectPictureActivity_MembersInjector can assign it.
     */
    ViewModelProvider.Factory mFactory;

    private void addFragment() {
        // getStringExtra gives null when the intent has no "origin" extra, and that null is passed
        // on as is.
        String extra = getIntent().getStringExtra("origin");
        try {
            SelectPictureFragment fragment = (SelectPictureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // A fragment restored after recreation is kept; a new one is added only when the
            // container is empty.
            if (null == fragment) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the commit happen even after state has been saved,
                // at the cost of the change possibly not being restored.
                fragmentTransaction.replace(R.id.fragment_container, SelectPictureFragment.newInstance(extra)).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure, including a container holding another fragment type, is only logged,
            // and the activity stays without the fragment.
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    private void initProgress() {
        mViewModel.mProgressLiveData.observe(this, progress -> {
            // A found instance keeps the tip and cancel flag it was created with. Only a newly
            // made one takes this update's values.
            RotatingFragment rotatingFragment = (RotatingFragment) supportFragment(RotatingFragment.TAG);
            if (rotatingFragment == null) {
                rotatingFragment = RotatingFragment.newInstance(progress.getTip(), progress.isCancel());
            }
            if (progress.isShow()) {
                if (rotatingFragment.isAdded()) {
                    // show() on a fragment that is already added throws IllegalStateException, so
                    // the instance is dismissed first and then shown again.
                    rotatingFragment.dismissAllowingStateLoss();
                }
                FragmentManager manager = getSupportFragmentManager();
                rotatingFragment.show(manager, RotatingFragment.TAG);
            } else {
                if (rotatingFragment.isAdded()) {
                    rotatingFragment.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
ActivityInjector .INSTANCE.injectOnCreate("Account", "Info", "SelectPictureActivity", getIntent().getExtras());

        // The component is built and injectComponent is called before super.onCreate. mFactory is
        // first read at the view model lookup below.
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // Scoped to this activity, so the view model survives configuration changes. The observer
        // added next follows this activity's lifecycle.
        mViewModel = ViewModelProviders.of(this, mFactory).get(SettingGuildViewModel.class);
        initProgress();
        addFragment();

    }

    @Override
    protected void onDestroy() {
ActivityInjector .INSTANCE.injectOnDestroy("Account", "Info", "SelectPictureActivity");

        super.onDestroy();
    }

    @Override
    protected void onPause() {
ActivityInjector .INSTANCE.injectOnPause("Account", "Info", "SelectPictureActivity");

        super.onPause();
    }

    @Override
    protected void onResume() {
ActivityInjector .INSTANCE.injectOnResume("Account", "Info", "SelectPictureActivity");

        super.onResume();
    }

    @Override
    protected void onStart() {
ActivityInjector .INSTANCE.injectOnStart("Account", "Info", "SelectPictureActivity");

        super.onStart();
    }

    @Override
    protected void onStop() {
ActivityInjector .INSTANCE.injectOnStop("Account", "Info", "SelectPictureActivity");

        super.onStop();
    }
}
