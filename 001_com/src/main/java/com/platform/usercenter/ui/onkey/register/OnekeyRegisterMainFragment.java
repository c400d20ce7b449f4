/*
 * Starts the one-key register flow and moves straight on to the next screen without showing
 * content of its own. In onCreate it gets an OneKeyViewModel and a SessionViewModel, both scoped
 * to the activity and built with the injected factory, and marks the session origin as "REGISTER".
 * onActivityCreated then reads the supported SIM list and navigates: to the register tip dialog
 * when there is exactly one SIM, otherwise to a SIM selection screen. Each lifecycle callback
 * reports its stage to FragmentInjector before calling super. mFactory must already be set when
 * onCreate runs, because ViewModelProviders.of uses it.
 */
package com.platform.usercenter.ui.onkey.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

@IgnoreTrace
public class OnekeyRegisterMainFragment extends BaseInjectFragment {
    private static final String TAG = OnekeyRegisterMainFragment.class.getSimpleName();

    /**
     * Package-private so the members injector in this package can assign it. Both view models are
     * keyed to the activity, so the tip fragment's requireActivity() lookup of SessionViewModel
     * gets the same instance.
     */
    ViewModelProvider.Factory mFactory;
    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;

    public OnekeyRegisterMainFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mSupportedList must be non-null by now. A size of 0 is not the single-SIM case, so an
        // empty list goes to the selection branch, just as a list of 2 or more does.
        List<SimCardInfoBean> simInfoBeanList = mOneKeyViewModel.mSupportedList;
        int listSize = simInfoBeanList.size();
        UCLogUtil.w(TAG, "sim size = " + listSize);
        if (listSize == 1) {
            // With one SIM, index 0 is picked for the user and that entry's mCountryCallingCode
            // becomes the required countryCode argument of the tip dialog.
            mOneKeyViewModel.selectSimIndex = 0;
            OnekeyRegisterMainFragmentDirections.ActionFragmentMulOnekeyRegisterTip registerTip =
                    OnekeyRegisterMainFragmentDirections.actionFragmentMulOnekeyRegisterTip(
                            simInfoBeanList.get(0).mCountryCallingCode);
            findNavController().navigate(registerTip);
        } else {
            OnekeyRegisterMainFragmentDirections.ActionFragmentFragmentMulOnekeySelectSimInfo selectSimInfo =
                    OnekeyRegisterMainFragmentDirections.actionFragmentFragmentMulOnekeySelectSimInfo(mSessionViewModel.mFrom);
            findNavController().navigate(selectSimInfo);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports creation together with the fragment's arguments before super.onCreate and before
        // any view model is created.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OnekeyRegisterMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        mOneKeyViewModel = ViewModelProviders.of(this.requireActivity(), mFactory)
                .get(OneKeyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(this.requireActivity(), mFactory)
                .get(SessionViewModel.class);
        // This must be written here, in onCreate, so that it is already set when onActivityCreated
        // passes it on during navigation.
        mSessionViewModel.mFrom = "REGISTER";
        mOneKeyViewModel.mDispatch.observe(this, integer -> {

        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OnekeyRegisterMainFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OnekeyRegisterMainFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OnekeyRegisterMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OnekeyRegisterMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OnekeyRegisterMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OnekeyRegisterMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OnekeyRegisterMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OnekeyRegisterMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OnekeyRegisterMainFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
