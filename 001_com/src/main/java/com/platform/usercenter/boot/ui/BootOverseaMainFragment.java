/*
 * Shows a boot-time sign-in choice between three cards (guge, SIM, password) and keeps one of them
 * selected. The continue button goes through the agreement observer, and only a checked agreement
 * reaches next(), which acts on the selected card. The members injector sets mRouter, mFactory,
 * mIsExp and mIsOverSea before onCreate. onCreate builds the view models, creates the agreement
 * observer and subscribes to "thirdEventLoginResult"; initView then wires the cards. Third-party
 * login outcomes and the skip action are both posted to the activity-scoped session view model's
 * mLoginRegisterProcessLiveData.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IThirdProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcTitleUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

/**
 * @Description:开机选择主页面
 */
@IgnoreTrace
public class BootOverseaMainFragment extends BaseBootFragment implements View.OnClickListener {
    public static final String TAG = "BootOverseaMainFragment";
    /**
     * When a failed third-party result carries this code and has errorData, the user is sent to
     * the set-password screen with its processToken instead of seeing a toast.
     */
    public static final int THIRD_ERROR_CODE_1111011 = 1111011;
    /**
     * Package-private so the members injector in this package can assign it before onCreate, which
     * uses it for both view models.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Passed to setBottomBtnExpStyle to choose the styling of the continue and back buttons.
     */
    boolean mIsExp;
    /**
     * When true, initView adds a description line under the header title.
     */
    boolean mIsOverSea;
    private BootAccountLoginHeadView mAccountLoginHeadView;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    /**
     * Scoped to the activity, so isCheck and hasShowTip survive view recreation and are shared
     * with other fragments of that activity.
     */
    private BootAccountSessionViewModel mSessionViewModel;
    private COUICardView mSelectGugeLogin;
    private COUICardView mSelectSimLogin;
    private COUICardView mSelectPasswordLogin;
    private TextView mGugeName;
    private TextView mSimName;
    private TextView mPasswordName;
    private COUIButton mContinue;
    /**
     * Created in onCreate; initView calls init() on it, so it must exist before the view is built.
     */
    private AccountAgreementObserver mAccountAgreementObserver;
    ARouter mRouter;
    /**
     * Receives the agreement outcome; clickCallBack only records the checkbox state, while
     * callback decides whether next() runs.
     */
    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {
        @Override
        public void clickCallBack(boolean isCheck) {
            // Saved in the session view model so initView can restore the checkbox with
            // setCheckStatus after the view is recreated.
            mSessionViewModel.isCheck = isCheck;
            // Example: the tip was shown before and the box is now checked, so the trace gets "1"
            // and "1".
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(mSessionViewModel.hasShowTip ? "1" : "0",
                    !mSessionViewModel.isCheck ? "0" : "1", "google"));
        }

        @Override
        public void callback(AgreementResult agreementResult) {
            // An unchecked agreement stops here and sets hasShowTip, so later checkbox clicks
            // report "1" as their first value.
            if (!agreementResult.getChecked()) {
                uploadStatistics(PowerOnLoginTrace.airPage("google"));
                mSessionViewModel.hasShowTip = true;
                return;
            }
            next();
        }
    };

    private void initView(View view) {
        COUIPercentWidthConstraintLayout mCGL = view.findViewById(R.id.coui_per_cl);
        mCGL.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));

        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1, getString(R.string.ac_account_boot_login_account)));
        COUIButton mBack = view.findViewById(R.id.btn_back);
        mContinue = view.findViewById(R.id.btn_login);
        setBottomBtnExpStyle(mIsExp, mContinue, mBack);
        mGugeName = view.findViewById(R.id.guge_name);
        mSimName = view.findViewById(R.id.sim_name);
        mPasswordName = view.findViewById(R.id.password_name);
        mSelectGugeLogin = view.findViewById(R.id.select_guge_login);
        mSelectSimLogin = view.findViewById(R.id.select_sim_login);
        mSelectPasswordLogin = view.findViewById(R.id.select_password_login);
        // The guge card starts selected with the primary background, the same state
        // switchView(true, false, false) produces, without calling it.
        mSelectGugeLogin.setBackgroundResource(R.drawable.ac_boot_item_primary);
        if (mIsOverSea) {
            mAccountLoginHeadView.setTitleDesc(getString(R.string.ac_ui_op_name_des));
        }
        mBack.setOnClickListener(this);

        mSelectGugeLogin.setSelected(true);
        mContinue.setOnClickListener(this);
        mSelectSimLogin.setOnClickListener(this);
        mSelectGugeLogin.setOnClickListener(this);
        mSelectPasswordLogin.setOnClickListener(this);

        mGugeName.setSelected(true);

        // The third-party login fragment is obtained through ARouter by path and placed in the
        // account_login_third_party container; if navigation yields null, the container stays
        // empty.
        Postcard postcard = mRouter.build("/third_login/boot_third_fragment");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "BootOverseaMainFragment", false);
        Fragment fragment = (Fragment) navigation;
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.account_login_third_party, fragment)
                    .commit();
        }
        // Restores the saved checkbox state after init, so a recreated view shows what the user
        // last chose.
        mAccountAgreementObserver.init();
        mAccountAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);
    }

    /**
     * Each card is tested on its own, but switchView keeps only one selected, so in practice one
     * branch runs.
     */
    private void next() {
        if (mSelectGugeLogin.isSelected()) {
            // Without a network only a toast appears, and the button text stays as it was.
            if(!NetInfoHelper.isConnectNet(getContext())){
                showNoNetworkToast(mContinue);
                return;
            }
            try {
                // The login starts asynchronously and its result arrives on
                // "thirdEventLoginResult"; the button shows the loading text until that handler
                // resets it.
                HtClient.get().getComponentService().getProvider(IThirdProvider.class)
                        .startLogin(UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodm"));
                uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("loading"));
                uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("google"));
                mContinue.setText(getString(R.string.ac_account_boot_loading));
            } catch (ComponentException e) {
                mContinue.setText(getString(R.string.ac_account_boot_continue));
                uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("ComponentException"));
            }
        }
        if (mSelectSimLogin.isSelected()) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("otp"));
            // With at least one SIM the SIM picker dialog opens; with none, the verify-code login
            // screen opens with the keyboard shown.
            if (PhoneNumberUtil.getSimInfo(requireContext()).size() > 0) {
                findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog);
            } else {
                findNavController().navigate(BootOverseaMainFragmentDirections
                        .actionToFragmentBootVerifyMainLogin().setIsShowKeyboard(true));
            }
        }
        if (mSelectPasswordLogin.isSelected()) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("account_password"));
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
        }
    }

    /**
     * Applies one selection to all three cards, setting the card state, the label state and the
     * background so they never disagree.
     */
    private void switchView(boolean gugeLogin, boolean simLogin, boolean passwordLogin) {
        mSelectGugeLogin.setSelected(gugeLogin);
        mSelectSimLogin.setSelected(simLogin);
        mSelectPasswordLogin.setSelected(passwordLogin);

        mGugeName.setSelected(gugeLogin);
        mSimName.setSelected(simLogin);
        mPasswordName.setSelected(passwordLogin);

        mSelectGugeLogin.setBackgroundResource(gugeLogin ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        mSelectSimLogin.setBackgroundResource(simLogin ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        mSelectPasswordLogin.setBackgroundResource(passwordLogin ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click this fragment registered as listener for, by view id.
        if (view.getId() == R.id.btn_back) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationReturnBtn());
            if (getActivity() != null) {
                // Back ends the whole activity rather than popping the navigation stack.
                getActivity().finish();
            }
        } else if (view.getId() == R.id.btn_login) {
            // Continue does not call next() directly; the observer runs the agreement step and
            // mAgreementCallback calls next() only when it is checked.
            mAccountAgreementObserver.launch(this, "BOOT", null);
        } else if (view.getId() == R.id.select_guge_login) {
            switchView(true, false, false);
        } else if (view.getId() == R.id.select_sim_login) {
            switchView(false, true, false);
            // Clears any loading text left over from a started guge login.
            mContinue.setText(getString(R.string.ac_account_boot_continue));
        } else if (view.getId() == R.id.select_password_login) {
            switchView(false, false, true);
            mContinue.setText(getString(R.string.ac_account_boot_continue));
        } else if (view.getId() == R.id.tv_right) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationSkipBtn());
            // Skip goes through the same shared process LiveData that a successful login uses, as
            // a skip bean.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // trace with fragment args
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootOverseaMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The session view model is taken from the activity and the verify view model from this
        // fragment, both through the injected factory.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        // The handler is bound to this fragment's lifecycle and uses mContinue, which initView
        // assigns.
        LiveEventBus.get("thirdEventLoginResult")
                .observe(this, o -> {
                    Resource result = (Resource) o;
                    if (Resource.isSuccessed(result.status)) {
                        // Null data only logs; the button keeps whatever text it had.
                        if (result.data == null) {
                            UCLogUtil.e(TAG, "result data success is null");
                            return;
                        }
                        mContinue.setText(getString(R.string.ac_account_boot_continue));
                        uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("success"));
                        toast(getString(R.string.ac_account_boot_account_already_login));
                        // The LoginResult is parsed by the session view model and posted as a
                        // success bean for the boot flow to act on.
                        mSessionViewModel.mLoginRegisterProcessLiveData.setValue(
                                BootLoginRegisterProcessBean.success(mSessionViewModel.parseData((LoginResult) result.data)));
                    } else if (Resource.isError(result.status)) {
                        if (result.data == null) {
                            UCLogUtil.e(TAG, "result data error is null");
                            return;
                        }
                        // Only code 1111011 with non-null errorData goes to set-password, with
                        // mode "THIRD_REGISTER_SET_PD"; any other error shows its message as a
                        // toast.
                        if (result.code == THIRD_ERROR_CODE_1111011 && ((ThirdLoginData) result.data).errorData != null) {
                            findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(
                                    ((ThirdLoginData) result.data).errorData.processToken, "THIRD_REGISTER_SET_PD", true));
                        } else {
                            toast(result.message);
                        }
                        mContinue.setText(getString(R.string.ac_account_boot_continue));
                        // Code and message are joined without a separator; for example, code 500
                        // and message "fail" give "500fail".
                        uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus(result.code + result.message));
                    }
                });
        mAccountAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);
        uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationPage());
        // A CLICK_CHANGE result posted on the parent fragment manager reopens the SIM picker
        // dialog while this fragment is active.
        getParentFragmentManager().setFragmentResultListener(BootVerifyCodeLoginFragment.CLICK_CHANGE,
                this, (requestKey, result) -> findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootOverseaMainFragment");
        // The layout is not attached here, since the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_boot_oversea_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootOverseaMainFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        // This and the lifecycle overrides that follow report the event to FragmentInjector before
        // delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootOverseaMainFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootOverseaMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootOverseaMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootOverseaMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootOverseaMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootOverseaMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootOverseaMainFragment");
        super.onStop();
    }
}
