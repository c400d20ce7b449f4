/*
 * Shows a confirmation dialog for one-key registration and reads the required countryCode
 * navigation argument, which it logs. Confirm uploads an agree trace. Then, if PhoneNumberUtil
 * returns local SIM info, it stores the number built from that SIM's country code and phone as the
 * user name in the activity-scoped SessionViewModel. Cancel and a released back key both upload a
 * cancel trace. Each resume uploads a shown trace, and every lifecycle callback reports its stage
 * to FragmentInjector before calling super. mFactory must be injected before onCreate.
 */
package com.platform.usercenter.ui.onkey.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.dialog.CustomAlertDialog;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;

@IgnoreTrace
public class OnekeyRegisterTipFragment extends BaseInjectDialogFragment {
    private static final String TAG = OnekeyRegisterTipFragment.class.getSimpleName();

    /**
     * Package-private for the members injector, and read in onCreate to get the activity-scoped
     * SessionViewModel.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Assigned by the members injector from a Boolean provider.
     */
    boolean mIsExp;
    private SessionViewModel mSessionViewModel;

    public OnekeyRegisterTipFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OnekeyRegisterTipFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the user name written by the confirm handler is still there
        // in the shared SessionViewModel after this dialog goes away.
        mSessionViewModel = ViewModelProviders.of(this.requireActivity(), mFactory)
                .get(SessionViewModel.class);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the fragment has no arguments.
        // fromBundle throws IllegalArgumentException if countryCode is missing or null, so the
        // dialog is never built without it.
        OnekeyRegisterTipFragmentArgs fromBundle =
                OnekeyRegisterTipFragmentArgs.fromBundle(requireArguments());
        String mCountryCode = fromBundle.getCountryCode();
        UCLogUtil.i(TAG, "mCountryCode=" + mCountryCode);

        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(requireActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.ac_ui_tel_one_click_registration);
        builder.setMessage(R.string.ac_ui_will_send_one_message);
        builder.setPositiveButton(R.string.ac_ui_uc_confirm, (DialogInterface dialog,
                                                              int which) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.selfRegisterAgreeBtn());
            // The SIM info is looked up when the button is pressed, not when the dialog is built.
            // If it is null, the session user name keeps whatever value it had.
            LocalSimCardBean mLocalSimCard1 = PhoneNumberUtil.getOneSimInfo(requireContext());
            if (mLocalSimCard1 != null) {
                mSessionViewModel.mUserName = PhoneNumberUtil.toPurePhoneNum(mLocalSimCard1.mCountryCode,
                        mLocalSimCard1.mPhone);
            }
        });
        builder.setNegativeButton(R.string.ac_ui_cancel, (DialogInterface dialog,
                                                          int which) -> AccountTrace.INSTANCE.upload(LoginFullTrace.selfRegisterCancelBtn()));
        Dialog dialog = builder.create();
        // Only the release of the back key is handled: it uploads a cancel trace and returns true
        // to consume the event. The press-down half of the same key, and every other key, returns
        // false and is passed on.
        dialog.setOnKeyListener((DialogInterface arg0, int keyCode, KeyEvent event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.selfRegisterCancelBtn());
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OnekeyRegisterTipFragment");
        super.onResume();
        // Uploaded after super.onResume, so the shown trace is sent on every resume, including a
        // return from the background, not once per dialog.
        AccountTrace.INSTANCE.upload(LoginFullTrace.selfRegister());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OnekeyRegisterTipFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OnekeyRegisterTipFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OnekeyRegisterTipFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OnekeyRegisterTipFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OnekeyRegisterTipFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OnekeyRegisterTipFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OnekeyRegisterTipFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OnekeyRegisterTipFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
