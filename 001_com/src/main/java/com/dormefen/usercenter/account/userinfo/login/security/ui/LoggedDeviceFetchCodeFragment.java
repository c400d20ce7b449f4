/*
 * Shows a page with one button that fetches a trusted-device validation code through the
 * activity-scoped LoginSecurityViewModel and then opens the "/apk/userverificationdialog" route. A
 * non-empty code is passed with the device name and business type as extras; an empty code or an
 * error opens the same route with no extras, and the error case also turns off the activity
 * transition. Each status of the fetch sets the shared progress value: loading shows it, success
 * and error hide it. Every lifecycle callback first reports the module, page and class name to
 * FragmentInjector and then calls super.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class LoggedDeviceFetchCodeFragment extends BaseLoginSecurityInjectFragment {

    /**
     * Passed to ViewModelProviders in onCreate to build LoginSecurityViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    private LoginSecurityViewModel loginSecurityViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports creation with the fragment arguments before super.onCreate runs.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security","LoggedDeviceFetchCodeFragment",this.getArguments());
        super.onCreate(savedInstanceState);
        // Scoping to the activity gives this fragment the same view model, and so the same
        // progress value, as other fragments of that activity.
        loginSecurityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security","LoggedDeviceFetchCodeFragment");
        return inflater.inflate(R.layout.fragment_logged_device_fectch_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_uc_validate_online_device_verify);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back finishes the whole activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.parent_container));
        view.findViewById(R.id.btn_fetch_online_device_code).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Each accepted click starts a new fetch, observed with the view lifecycle owner
                // so the observation ends when the view is destroyed.
                loginSecurityViewModel.getTrustedDeviceCode().observe(getViewLifecycleOwner(), this::handleFetchCodeResult);
            }


            // Called for every emission of the fetch, so the progress value follows loading, then
            // success or error.
            private void handleFetchCodeResult(Resource<TrustedDeviceCode> trustedDeviceCodeResource) {
                if (Resource.isSuccessed(trustedDeviceCodeResource.status)) {
                    // Progress is hidden before navigating so the loading state does not stay on
                    // screen behind the dialog.
                    loginSecurityViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
                    TrustedDeviceCode data = trustedDeviceCodeResource.data;
                    // Only a non-empty validation code makes the dialog receive the code, device
                    // name and business type; null data falls to the branch without extras.
                    if (data != null && !TextUtils.isEmpty(data.getValidateCode())) {
                        Postcard oaidJumpAuth = ARouter.getInstance().build("/apk/userverificationdialog");
                        oaidJumpAuth
                                .withString("EXTRA_VALIDATECODE", data.getValidateCode())
                                .withString("EXTRA_DEVICENAME", data.getDeviceName())
                                .withString("EXTRA_VALEDATE_TYPE", data.getValidateBusinessType())
                                .navigation(requireContext());
                        // The class tag names the anonymous click listener that performs the
                        // navigation, not the fragment itself.
                        ARouterProviderInjector.injectNavigationInvoke(oaidJumpAuth, "Account", "Security","LoggedDeviceFetchCodeFragment$1", false);
                    } else {
                        // Same route with no extras, so the dialog gets no validation code.
                        Postcard oaidJumpAuth2 = ARouter.getInstance().build("/apk/userverificationdialog");
                        oaidJumpAuth2
                                .navigation(requireContext());
                        ARouterProviderInjector.injectNavigationInvoke(oaidJumpAuth2, "Account", "Security","LoggedDeviceFetchCodeFragment$1", false);
                    }

                } else if (Resource.isError(trustedDeviceCodeResource.status)) {
                    loginSecurityViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
                    Postcard oaidJumpAuth = ARouter.getInstance().build("/apk/userverificationdialog");
                    oaidJumpAuth
                            .navigation(requireContext());
                    ARouterProviderInjector.injectNavigationInvoke(oaidJumpAuth, "Account", "Security","LoggedDeviceFetchCodeFragment$1", false);
                    if (requireActivity() != null) {
                        // Passing 0 for both animations shows the dialog without an activity
                        // transition.
                        requireActivity().overridePendingTransition(0, 0);
                    }
                } else if (Resource.isLoading(trustedDeviceCodeResource.status)) {
                    // Loading uses the three-argument create to show progress; the other branches
                    // use the two-argument form to hide it.
                    loginSecurityViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_loading, true, false));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook from here down reports to FragmentInjector before calling super,
        // with the same module, page and class tags as onCreate.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Reported before super.onDestroy, while the fragment is still alive.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Reported before the view is torn down.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause.
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is reported before super.onResume.
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        // Start is reported before super.onStart.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop.
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security","LoggedDeviceFetchCodeFragment");
        super.onStop();
    }
}
