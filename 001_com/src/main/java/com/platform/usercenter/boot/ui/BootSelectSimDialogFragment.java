/*
 * Shows a bottom-sheet dialog that lists one or two masked phone numbers read from the device's
 * SIM cards, so the user can pick one to log in with or move on to the other login screen. Picking
 * a card stores its index in simIndex, and then asks BootVerifyLoginViewModel whether that number
 * is registered. The shared observer disables every clickable view while the request loads. On
 * success it saves the number and region in the activity-scoped session view model and opens
 * verify-code login in register or login mode. On an error that carries data, it starts a captcha
 * whose result re-runs the same check. Each lifecycle callback reports to FragmentInjector before
 * calling super.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.cardview.COUICardView;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.List;

@IgnoreTrace
public class BootSelectSimDialogFragment extends BaseBootDialogFragment implements View.OnClickListener {

    private final static String TAG = BootSelectSimDialogFragment.class.getSimpleName();

    private COUICardView mFirstSimPhoneCard;
    private COUICardView mSecondSimPhoneCard;
    private TextView mFirstSimPhone;
    private TextView mSecondSimPhone;
    /**
     * Index into mCardBeans of the chosen card, 0 or 1; set only by selectFirstCard and
     * selectSecondCard, and read by userName() and region().
     */
    private int simIndex;
    private List<LocalSimCardBean> mCardBeans;
    /**
     * The two cards, the two number labels and the other-login link, enabled or disabled together
     * by setViewsAttribute.
     */
    private View[] mClickViews;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Created in onCreateDialog and kept so onConfigurationChanged can reset the panel height; it
     * is null until the dialog exists.
     */
    private BottomDialogType wrapper;

    /**
     * Package-private so the members injector can set it; onCreate reads it, so it must be set
     * before onCreate runs.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsExp;
    private BootAccountSessionViewModel mSessionViewModel;

    public BootSelectSimDialogFragment() {
        //No action
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootSelectSimDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so the number and code stored in it on
        // success stay visible to later screens in the same activity; the verify model is scoped
        // to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        // Registered on this fragment's lifecycle so the observer follows it; the error branch of
        // mCheckRegisterObserver calls startCaptcha on it.
        getLifecycle().addObserver(mVerifyCaptchaObserver);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        Dialog dialog = wrapper.getDialog(requireContext(),R.layout.dialog_boot_select_sim);
        wrapper.setWindow(R.dimen.uc_320_dp,0);
        initView(wrapper.getView());
        return dialog;
    }

    /**
     * Binds the views, loads the SIM list once into mCardBeans, fills the labels and reports a
     * single-card or double-card page view.
     */
    private void initView(View view) {
        mFirstSimPhone = view.findViewById(R.id.first_sim_phone_tv);
        mSecondSimPhone = view.findViewById(R.id.second_sim_phone_tv);
        mFirstSimPhoneCard = view.findViewById(R.id.first_sim_phone_card);
        mSecondSimPhoneCard = view.findViewById(R.id.second_sim_phone_card);
        TextView otherLoginView = view.findViewById(R.id.other_login_tv);
        mClickViews = new View[]{mFirstSimPhoneCard, mSecondSimPhoneCard, mFirstSimPhone, mSecondSimPhone, otherLoginView};
        mCardBeans = PhoneNumberUtil.getSimInfo(requireContext());
        int cardNumber = mCardBeans.size();
        UCLogUtil.w(TAG, "sim info is =" + cardNumber);
        // Reads entry 0 unconditionally, so the SIM list must hold at least one entry. Any count
        // other than one is treated as two cards, and only entries 0 and 1 are shown.
        mFirstSimPhone.setText(showName(mCardBeans.get(0).mPhone, mCardBeans.get(0).mCountryCode));
        if (cardNumber == 1) {
            //上报卡槽检测单卡的时候
            uploadStatistics(GooglePowerOnLoginTrace.googleSinglePage());
            mSecondSimPhoneCard.setVisibility(View.GONE);
        } else {
            mSecondSimPhone.setText(showName(mCardBeans.get(1).mPhone, mCardBeans.get(1).mCountryCode));
            mSecondSimPhoneCard.setVisibility(View.VISIBLE);
            //上报卡槽检测双卡的时候
            uploadStatistics(GooglePowerOnLoginTrace.googleDoublePage());
        }
        mFirstSimPhoneCard.setOnClickListener(this);
        mSecondSimPhoneCard.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
    }

    /**
     * Gives "+" plus the selected card's country code, for example "+86" for code "86"; gives an
     * empty string while mCardBeans is still null.
     */
    private String region() {
        if (mCardBeans != null) {
            return "+" + mCardBeans.get(simIndex).mCountryCode;
        }
        return "";
    }

    /**
     * Marks the first entry as chosen and swaps the highlight background onto its card;
     * selectSecondCard mirrors this for index 1.
     */
    private void selectFirstCard() {
        simIndex = 0;
        mFirstSimPhone.setSelected(true);
        mSecondSimPhone.setSelected(false);
        mFirstSimPhoneCard.setSelected(true);
        mFirstSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
        mSecondSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_white);
    }

    private void selectSecondCard() {
        simIndex = 1;
        mFirstSimPhone.setSelected(false);
        mSecondSimPhone.setSelected(true);
        mSecondSimPhoneCard.setSelected(true);
        mFirstSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_white);
        mSecondSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootSelectSimDialogFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootSelectSimDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootSelectSimDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootSelectSimDialogFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootSelectSimDialogFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootSelectSimDialogFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootSelectSimDialogFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootSelectSimDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootSelectSimDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The network check comes before any selection change, so an offline tap leaves simIndex
        // and the highlight untouched and only shows the no-network toast.
        if (v.getId() == R.id.first_sim_phone_card) {
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mFirstSimPhone);
                return;
            }
            selectFirstCard();
            // The first attempt sends an empty captcha; the captcha listener later calls
            // checkRegister again with the real captcha result.
            checkRegister("");
        } else if (v.getId() == R.id.second_sim_phone_card) {
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mSecondSimPhone);
                return;
            }
            selectSecondCard();
            checkRegister("");
        } else if (v.getId() == R.id.other_login_tv) {
            // The statistic variant depends on the card count, matching the page event reported in
            // initView.
            if (mCardBeans.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleOtherBtn());
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleOtherBtn());
            }
            findNavController().navigate(BootSelectSimDialogFragmentDirections.actionToFragmentBootVerifyMainLogin()
                    .setIsShowKeyboard(true));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        wrapper.reSetPanelHeight();
    }

    /**
     * Builds the label as "+", the code, two spaces and the masked number, for example code "86"
     * gives "+86  " followed by MaskUtil's masked form, and then passes the whole string through
     * AccountUtil.rtlString.
     */
    private String showName(String userName, String region) {
        return AccountUtil.rtlString("+"
                + region
                + "  "
                + MaskUtil.maskMobile(userName));
    }

    /**
     * Passing false while a check is loading blocks repeat taps and stops the user from switching
     * cards during the request; every status other than loading passes true.
     */
    private void setViewsAttribute(boolean success) {
        for (View clickView : mClickViews) {
            clickView.setEnabled(success);
        }
    }

    /**
     * The number and region come from the current simIndex. Each call observes a new LiveData
     * returned by the view model, with this fragment as the lifecycle owner.
     */
    private void checkRegister(String captcha) {
        mVerifyLoginViewModel.checkRegister(userName(), region(), captcha).observe(this, mCheckRegisterObserver);
    }

    /**
     * Handles three kinds of status: loading disables the views, success navigates, and error
     * either shows a toast or starts a captcha. Each step also reports a single-card or
     * double-card statistic.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegisterObserver
            = resource -> {
        if (Resource.isLoading(resource.status)) {
            setViewsAttribute(false);
            if (mCardBeans.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("loading"));
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("loading"));
            }
            return;
        }

        setViewsAttribute(true);
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            if (mCardBeans.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("success"));
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("success"));
            }

            // Stores the raw number and the "+"-prefixed code, as built by region(), for the
            // verify-code screens to use.
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();

            // An unregistered number opens the verify-code screen in "verify_code_auto_register"
            // mode and a registered one in "verify_code_auto_login" mode; both pass the next
            // process token along.
            String nextProcessToken = resource.data.getNextProcessToken();
            //当前未注册
            if (!resource.data.isRegistered()) {
                findNavController().navigate(NavBootDirections
                        .actionGlobalToFragmentBootVerifyCodeLogin(
                                nextProcessToken, "verify_code_auto_register"));
            } else {
                findNavController().navigate(NavBootDirections
                        .actionGlobalToFragmentBootVerifyCodeLogin(
                                nextProcessToken, "verify_code_auto_login"));
            }

        } else if (Resource.isError(resource.status)) {
            // An error without data is reported with its code and message joined together, then
            // shown as a toast, and the flow stops there. An error with data is treated as a
            // request for a captcha, and its captcha HTML is passed to startCaptcha.
            if (resource.data == null) {
                if (mCardBeans.size() == 1) {
                    uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn(resource.code + resource.message));
                } else {
                    uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn(resource.code + resource.message));
                }
                toast(resource.message);
                return;
            }
            mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
            uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
            // Listens on the parent fragment manager for "captcha_result", bound to this
            // fragment's lifecycle. "captcha_fail" only records the cancel. Any other value is
            // taken as the captcha answer and passed back into checkRegister, which runs this
            // observer again.
            getParentFragmentManager().setFragmentResultListener(
                "captcha_result",
                this,
                (requestKey, result) -> {
                    String captchaResult = result.getString("captcha_result");
                    if ("captcha_fail".equals(captchaResult)) {
                        if (mCardBeans.size() == 1) {
                            uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("captcha_fail"));
                        } else {
                            uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("captcha_fail"));
                        }
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
                    } else {
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));
                        checkRegister(captchaResult);
                    }
                });
        }
    };

    /**
     * Gives the selected card's phone number; gives an empty string while mCardBeans is still
     * null.
     */
    private String userName() {
        if (mCardBeans != null) {
            return mCardBeans.get(simIndex).mPhone;
        }
        return "";
    }

}
