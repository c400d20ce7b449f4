/*
 * Shows a full-screen dialog where the user picks one-key login or account login, and embeds a
 * routed one-key fragment when the route yields one. ChooseLoginFragment_MembersInjector fills
 * mFactory and mRouter, and they must be set before onCreate and onViewCreated read them. The
 * choice is not carried out here: the buttons and close/back only raise flags on the
 * activity-scoped OneKeyViewModel, or, for one-key with two supported entries, navigate to SIM
 * selection with type_business "LOGIN". Each lifecycle override first reports its callback to
 * FragmentInjector with the same three labels.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

@VisitPage
@IgnoreTrace
public class ChooseLoginFragment extends BaseInjectDialogFragment {

    public static final String TAG = ChooseLoginFragment.class.getSimpleName();

    /**
     * Package-private so ChooseLoginFragment_MembersInjector can assign it; onCreate uses it to
     * get both view models, so it must be set before that callback runs.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Also assigned by the members injector; onViewCreated builds the one-key route from it, so it
     * must be set before the view is created.
     */
    ARouter mRouter;

    private COUIButton mTvOneKeyLogin;
    private COUIButton mBtnAccountLogin;

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance; this fragment only writes mClose and mFullLogin and reads mSupportedList.
     */
    private OneKeyViewModel mOneKeyViewModel;

    public ChooseLoginFragment() {
    }

    /**
     * Shared by the close icon and the back key; it only posts true to mClose, and the fragment
     * does not dismiss itself here.
     */
    private void cancel() {
        mOneKeyViewModel.mClose.setValue(true);
    }

    private void oneKeyLoginImpl() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.selfLoginBtn());
                // Navigation happens only when exactly two entries are supported; with any other
                // size the click is traced and nothing else happens. The SIM selection destination
                // receives type_business "LOGIN" through the Directions class.
                if (mOneKeyViewModel.mSupportedList.size() == 2) {
                    ChooseLoginFragment.this.findNavController()
                            .navigate(ChooseLoginFragmentDirections.actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo("LOGIN"));
                }
            }
        }, mTvOneKeyLogin);
    }

    private void passwordLoginImpl() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.accountLoginBtn());
                UCLogUtil.i(TAG, "open.guide.login");
                // Raising mFullLogin is the whole effect of this button; the switch to a full
                // login screen is not done inside this fragment.
                mOneKeyViewModel.mFullLogin.setValue(true);
            }
        }, mBtnAccountLogin);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The hook runs before super, so the callback is reported ahead of the base class's own
        // handling; every override below keeps the same order.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ChooseLoginFragment");
        super.onAttach(context);
        AccountTrace.INSTANCE.upload(LoginRegisterTrace.page());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ChooseLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate; it
        // applies the DialogFullScreen theme with no title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        SessionViewModel sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Both view models are scoped to requireActivity(), so the fragment must be attached and
        // mFactory already injected at this point.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this));
        UCLogUtil.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ChooseLoginFragment");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_start_onekey_loading, container, false);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ChooseLoginFragment");
        super.onResume();
        AccountTrace.INSTANCE.upload(LoginRegisterOldTrace.chooseLoginPage());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ChooseLoginFragment");
        super.onViewCreated(view, savedInstanceState);

        mTvOneKeyLogin = view.findViewById(R.id.tvOnekeyLogin);
        mBtnAccountLogin = view.findViewById(R.id.btnAccountLogin);
        // The close icon and the back key share cancel(), so both paths signal the same mClose
        // flag.
        view.findViewById(R.id.ivClose).setOnClickListener(v -> cancel());

        FontUtils.setSansTypeface(mBtnAccountLogin, true);
        FontUtils.setSansTypeface(mTvOneKeyLogin, true);

        // Embed the third-party one-key login fragment when the route resolves to one
        Postcard postcard = mRouter.build("/third_login/third_one_key_fragment");
        // navigation() turns the route into an object; the reporting call after it cannot replace
        // this local result.
        Object navigationResult = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ChooseLoginFragment", false);
        Fragment oneKeyFragment = (Fragment) navigationResult;
        // With a null result the third_one_key container stays empty and setup of the buttons
        // continues.
        if (oneKeyFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.third_one_key, oneKeyFragment).commit();
        }
        // requireDialog() throws if the fragment is not shown as a dialog. Returning true consumes
        // every key event, so no key reaches the dialog's default handling; only a back release
        // (ACTION_UP) calls cancel, so one press signals once instead of on both down and up.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                cancel();
            }
            return true;
        });
        // The listeners are attached only after both buttons have been found above, because each
        // one is handed the field set at the top of this method.
        oneKeyLoginImpl();
        passwordLoginImpl();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ChooseLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ChooseLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ChooseLoginFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ChooseLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ChooseLoginFragment");
        super.onStop();
    }
}
