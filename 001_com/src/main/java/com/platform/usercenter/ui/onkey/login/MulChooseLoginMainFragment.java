/*
 * Coordinates the start of the multi-choice login flow by waiting for two inputs: the activity's
 * one-key-login start flag and the component configuration query. It merges them through a
 * MediatorLiveData into one ComponentAndOneKeyData. When that merged value reports success, it
 * either tries the oversea op authorization route or hands control to OneKeyDispatchObserver; on
 * failure it finishes the activity. Navigation is driven from outside, through a "half_dispatch"
 * fragment result and the OneKeyViewModel's mDispatch stream. The back key and fallback paths
 * signal the shared, activity-scoped OneKeyViewModel instead of navigating directly.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.api.IOpenOverseaOpProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.observer.OneKeyDispatchObserver;
import com.platform.usercenter.observer.OpAuthLoginObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.ComponentAndOneKeyData;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

@IgnoreTrace
public class MulChooseLoginMainFragment extends BaseInjectFragment {

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = MulChooseLoginMainFragment.class.getSimpleName();
    public static final String IS_FROM_USERINFO = "is_from_userinfo";

    /**
     * Both are read in onCreate, so they must be assigned before that call; nothing in this class
     * assigns them.
     */
    ViewModelProvider.Factory mFactory;
    IAccountProvider mAccountProvider;

    private OneKeyViewModel mOneKeyViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private OneKeyDispatchObserver mDispatchObserver;
    private OpAuthLoginObserver mOpAuthLoginObserver;
    /**
     * These primitive flags are passed by value into OneKeyDispatchObserver during onCreate, so
     * later changes do not reach it; mIsOpen is read later, each time the merged observer fires.
     */
    boolean mIsOpen;
    boolean mIsExp;
    boolean mHasWesternEurope;
    boolean isRed;
    boolean isOverseaOp;

    /**
     * Latest result of each source, null until that source first emits, so the first merged value
     * carries null for whichever side has not arrived yet.
     */
    private Boolean oneKeySuccess;
    private Boolean componentSuccess;

    /**
     * The back callback is bound to this fragment as lifecycle owner, so the dispatcher drops it
     * when the fragment is destroyed. It reads mOneKeyViewModel only when back is pressed, by
     * which time onCreate has assigned it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "MulChooseLoginMainFragment");
        super.onAttach(context);
        // Back key closes the login flow
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // This class does not observe mClose itself; it only signals the shared view model
                // rather than popping the back stack.
                mOneKeyViewModel.mClose.setValue(true);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "MulChooseLoginMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        UCLogUtil.i(TAG, "onCreate");
        // All three view models are scoped to the activity, so their state is shared with the host
        // activity and any fragment using the same factory.
        SessionViewModel sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        int isDoubleTelephone = DoubleSimHelper.initIsDoubleTelephone(requireContext());
        // The last argument is the inverse of onlyHalfLogin from the account provider's extra
        // config; the dual-SIM value is read once above and fixed for this observer.
        mDispatchObserver = new OneKeyDispatchObserver(this, mFactory, isDoubleTelephone, mIsExp,
                mHasWesternEurope, isRed, isOverseaOp, !mAccountProvider.extra().onlyHalfLogin);
        mOpAuthLoginObserver = new OpAuthLoginObserver(this, sessionViewModel);
        // Registered before any launch call, so the observer already follows this fragment's
        // lifecycle when the merged observer launches it.
        getLifecycle().addObserver(mOpAuthLoginObserver);
        addHalfDispatchListener();

        //观察一键登录和请求组件配置成功标志
        MediatorLiveData<ComponentAndOneKeyData> liveData = new MediatorLiveData<>();
        // Stores the latest start flag and re-emits it paired with whatever component result is
        // known so far.
        liveData.addSource(sessionViewModel.mStartOneKeyLogin, startLogin -> {
            oneKeySuccess = startLogin;
            liveData.setValue(new ComponentAndOneKeyData(componentSuccess, startLogin));
        });
        // Every finished query sets componentSuccess to true: success with data, success without
        // data, and error. A failed query therefore still lets the flow go on with the local
        // config. Any other status emits nothing.
        liveData.addSource(mComponentConfigViewModel.queryComponentConfig(), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                UCLogUtil.i(TAG, "queryComponentConfig success");
                // A successful response without a body falls back to local configuration, the same
                // as an error.
                if (resource.data == null) {
                    UCLogUtil.i(TAG, "queryComponentConfig success data null");
                    mComponentConfigViewModel.loadByLocal();
                    componentSuccess = true;
                    liveData.setValue(new ComponentAndOneKeyData(componentSuccess, oneKeySuccess));
                } else {
                    mComponentConfigViewModel.loadByServer(resource.data);
                    componentSuccess = true;
                    liveData.setValue(new ComponentAndOneKeyData(true, oneKeySuccess));
                }
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "queryComponentConfig error = " + resource.code + ",message=" + resource.message);
                mComponentConfigViewModel.loadByLocal();
                componentSuccess = true;
                liveData.setValue(new ComponentAndOneKeyData(componentSuccess, oneKeySuccess));
            }
        });
        // Runs on every merged emission, so a later change in either source re-runs the decision
        // below and uploads the trace again.
        liveData.observe(this, result -> {
            UCLogUtil.i(TAG, "startOneKeyLogin: " + result.getOneKeySuccess() + ",queryComponentConfig =" + result.getComponentSuccess());
            AccountTrace.INSTANCE.upload(TechnologyUiTrace.loginHalfStart("prepareRefreshAccount, showOneKey = " +
                    result.getOneKeySuccess(), TAG));
            // A merged value that is neither success nor failure does nothing and waits for the
            // next emission.
            if (result.isSuccess()) {
                if (mIsOpen) {
                    // Use the oversea op authorization if available, else fall back to full login
                    try {
                        // The provider is looked up by route path at runtime. A value of the wrong
                        // type makes the cast throw ClassCastException, which the catch below
                        // absorbs.
                        Postcard postcard = ARouter.getInstance().build("/diff_open/oversea_op");
                        Object provider = postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                                "MulChooseLoginMainFragment", false);
                        IOpenOverseaOpProvider overseaOpProvider = (IOpenOverseaOpProvider) provider;
                        if (overseaOpProvider != null) {
                            boolean overseaOpLogin = overseaOpProvider.isOverseaOpLogin();
                            ARouterProviderInjector.injectApiInvoke(overseaOpLogin, "Account", "Login",
                                    "MulChooseLoginMainFragment", "IOpenOverseaOpProvider", "isOverseaOpLogin", false);
                            // Only this branch returns early. A null provider, a false answer or
                            // any exception all reach the full-login fallback after the try block.
                            if (overseaOpLogin) {
                                mOpAuthLoginObserver.launch(new OpAuthLoginObserver.AuthAndLoginErrorHandler() {
                                    @Override
                                    public void otherError() {
                                        // An auth error ends the activity outright, while
                                        // otherLogin switches to full login through the view
                                        // model.
                                        requireActivity().finish();
                                    }

                                    @Override
                                    public void otherLogin() {
                                        mOneKeyViewModel.mFullLogin.setValue(true);
                                    }
                                });
                                return;
                            }
                        }
                    } catch (Exception e) {
                        UCLogUtil.i(TAG, "get IOpenOverseaOpProvider error");
                    }
                    mOneKeyViewModel.mFullLogin.setValue(true);
                } else {
                    // Outside open mode, the dispatch observer picks the one-key route using the
                    // flags captured in onCreate.
                    mDispatchObserver.launch();
                }
            } else if (result.isFailure()) {
                requireActivity().finish();
            }
        });
    }

    /**
     * This override and the ones below it each report their event to FragmentInjector, with the
     * same three labels, before calling super.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "MulChooseLoginMainFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "MulChooseLoginMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "MulChooseLoginMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "MulChooseLoginMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "MulChooseLoginMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "MulChooseLoginMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "MulChooseLoginMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "MulChooseLoginMainFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Two navigation inputs are set up here: a fragment result posted under "half_dispatch" on the
     * parent fragment manager, and destination ids pushed through mDispatch. Both are bound to
     * this fragment's lifecycle, not its view's.
     */
    private void addHalfDispatchListener() {
        getParentFragmentManager().setFragmentResultListener("half_dispatch",
                this, (requestKey, bundle) -> {
                    // Without is_new_half, the result goes to the chooser by raw action id, with
                    // no arguments.
                    if (bundle.getBoolean("is_new_half", false)) {
                        //新版半屏
                        String uiType = bundle.getString("ui_type", "");
                        if (TextUtils.equals(uiType, "biometric_login")) {
                            findNavController().navigate(R.id.action_fragment_mul_login_main_to_fragment_biometric_login);
                        } else {
                            NavDirections directions = null;
                            // "traffic_login_register" opens the half traffic page,
                            // "one_key_login_register" the half one-key page and "one_key_login"
                            // the half SMS-up page. Each passes uiType on as its ui_type argument.
                            if (uiType.equals("traffic_login_register")) {
                                directions = MulChooseLoginMainFragmentDirections.actionFragmentHalfTraffic(uiType);
                            } else if (uiType.equals("one_key_login_register")) {
                                directions = MulChooseLoginMainFragmentDirections.actionFragmentHalfOnekey(uiType);
                            } else if (uiType.equals("one_key_login")) {
                                directions = MulChooseLoginMainFragmentDirections.actionFragmentHalfSmsup(uiType);
                            }
                            findNavController().navigate(directions);
                        }
                    } else {
                        findNavController().navigate(R.id.action_fragment_choose_login);
                    }
                });
        // The view model posts navigation ids directly, and each one is handed to the
        // NavController as is.
        mOneKeyViewModel.mDispatch.observe(this, integer -> {
            findNavController().navigate(integer);
        });
    }
}
