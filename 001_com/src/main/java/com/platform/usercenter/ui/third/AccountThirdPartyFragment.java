/*
 * Full-page variant of the third-party login row. It answers false to isHalfLogin, inflates its
 * own layout and hands the root to the base class to build the buttons. Every login event goes to
 * a FullThirdEventListener. Each lifecycle callback first reports this class's name to
 * FragmentInjector and then calls the base class, which reports its own name, so most callbacks
 * are recorded twice with the subclass first; onCreateView does not call super, so only this class
 * reports it.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.FullThirdEventListener;

/**
 * 功能描述:底部三方登录的页面
 */
@Route(name = "底部三方登录的页面", path = "/third_login/third_fragment")
@IgnoreTrace
public class AccountThirdPartyFragment extends BaseThirdPartyFragment {
    private static final String TAG = "AccountThirdPartyFragment";

    /**
     * 三方联合登录账户已绑定
     */
    public static final int ERROR_ACCOUNT_BOUND = 1111012;

    private ThirdLoginViewModel mThirdLoginViewModel;

    private FullThirdEventListener mFullThirdEventListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountThirdPartyFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Resets any authorize choice left over from an earlier flow before this page starts;
        // gotoThirdPartyView clears it again on each click.
        AuthorizeConstants.clear();
        // Must come after super.onCreate, because mProcessProvider is only assigned there from the
        // login view model; built earlier, the listener would receive null.
        mFullThirdEventListener = new FullThirdEventListener(this, mProcessProvider);
    }

    @Override
    public boolean isHalfLogin() {
        // False makes the base class launch the agreement check in "ALL" mode hosted on this
        // fragment itself, add the button row straight into the root at full width, and build its
        // login observer for the full page.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountThirdPartyFragment");
        return inflater.inflate(R.layout.fragment_account_login_third_party, container, false);
    }

    @Override
    public void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // Receives both the click event the base class sends before each launch and the events the
        // login observer reports back through onEvent.
        mFullThirdEventListener.onEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountThirdPartyFragment");
        super.onViewCreated(view, savedInstanceState);
        // The inflated layout root must be a ViewGroup or this cast throws; the base class appends
        // the button container to it.
        initThirdModules((ViewGroup) view);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountThirdPartyFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountThirdPartyFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountThirdPartyFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountThirdPartyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountThirdPartyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountThirdPartyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountThirdPartyFragment");
        super.onStop();
    }
}
