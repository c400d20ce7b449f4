/*
 * Shows a full-screen dialog that lists the device's SIM numbers, one row per slot, so the user
 * can pick the number to use for one-key login or registration. The mode comes from the navigation
 * arguments as "LOGIN" or "REGISTER" and decides the title, the back arrow and where navigation
 * goes. The choice is written into OneKeyViewModel and SessionViewModel, both scoped to the
 * activity. mSubscriptionInfo must be filled before the view is created. In login mode closing is
 * signalled through mClose, while back and selection pop to or open the matching main screen.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

/**
 * 多卡时选择手机号
 */
@VisitPage
@IgnoreTrace
public class SelectSimInfoDialogFragment extends BaseInjectDialogFragment {

    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();
    /**
     * Fallback calling code, used when the selected supported-list entry cannot be read.
     */
    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";

    /**
     * LOGIN, REGISTER
     */
    private String mTypeBusiness;
    private OneKeyViewModel mOneKeyViewModel;

    ViewModelProvider.Factory mFactory;
    boolean mIsExp;
    /**
     * Read in step with mOneKeyViewModel.mSupportedList: entry i here pairs with supported entry
     * i, and a tapped row index is used directly as the index into this list.
     */
    List<SubscriptionInfo> mSubscriptionInfo;
    private SessionViewModel mSessionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "SelectSimInfoDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, to take effect;
        // STYLE_NO_FRAME with the full-screen theme lets the inflated layout fill the window.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen);
        mTypeBusiness = SelectSimInfoDialogFragmentArgs.fromBundle(requireArguments()).getTypeBusiness();
        // Both view models come from the activity's store, so they are the same instances any
        // fragment of this activity gets, not private to this dialog.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "SelectSimInfoDialogFragment");
        return inflater.inflate(R.layout.dialog_phone_sim_list, container, false);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "SelectSimInfoDialogFragment");
        super.onResume();
        // The register-mode trace is uploaded on every resume, not only the first.
        if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.selfRegisterSelectPhone());
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "SelectSimInfoDialogFragment");
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Every dismissal of the dialog goes through closeAction, which acts only in login
            // mode.
            dialog.setOnDismissListener(dialog1 -> closeAction());
        }
    }

    /**
     * SubscriptionInfo exists only from API 22, hence the level requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "SelectSimInfoDialogFragment");
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ConstraintLayout constraintLayout0 = view.findViewById(R.id.v_constraint_containt0);
        ConstraintLayout constraintLayout1 = view.findViewById(R.id.v_constraint_containt1);
        final TextView tvMsg = view.findViewById(R.id.tv_phone_msg);

        TextView tvTitle0 = view.findViewById(R.id.tv_phone_title0);
        TextView tvTitle1 = view.findViewById(R.id.tv_phone_title1);
        TextView tvPhone0 = view.findViewById(R.id.tv_phone0);
        TextView tvPhone1 = view.findViewById(R.id.tv_phone1);

        // Registration hides the back arrow, so only login offers a visible way back to the
        // choose-login screen.
        if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            ivBack.setVisibility(View.GONE);
            tvTitle.setText(R.string.ac_ui_tel_one_click_registration);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.ac_ui_onekey_login_location_telphone);
        }

        // Walks the supported list, takes the subscription at the same position and fills the row
        // that matches its slot index. For example, entries with slots 1 and 0 fill row 1 first,
        // then row 0, and a slot other than 0 or 1 is skipped. mSubscriptionInfo needs at least as
        // many entries as mSupportedList.
        int index = 0;
        for (SimCardInfoBean simCardInfoBean : mOneKeyViewModel.mSupportedList) {
            SubscriptionInfo info = mSubscriptionInfo.get(index++);
            int pos = info.getSimSlotIndex();
            if (pos == 0) {
                tvTitle0.setText(info.getCarrierName());
                tvPhone0.setText(info.getNumber());
            } else if (pos == 1) {
                tvTitle1.setText(info.getCarrierName());
                tvPhone1.setText(info.getNumber());
            }
        }
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Row 0 maps to index 0 and any other clicked view to 1; the number at that list
                // position becomes the session user name before the result is handled.
                int carId;
                if (v.getId() == R.id.v_constraint_containt0) {
                    //SIM 1
                    carId = 0;
                } else {
                    //SIM 2
                    carId = 1;
                }
                mSessionViewModel.mUserName = mSubscriptionInfo.get(carId).getNumber();
                handleSelectResult(carId);
            }
        }, constraintLayout0, constraintLayout1);

        // Close and back take different paths: close only signals the login flow, while back
        // navigates.
        ivClose.setOnClickListener(view12 -> closeAction());
        ivBack.setOnClickListener(view1 -> backAction());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "SelectSimInfoDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "SelectSimInfoDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "SelectSimInfoDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "SelectSimInfoDialogFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "SelectSimInfoDialogFragment");
        super.onStop();
    }

    /**
     * 返回
     */
    private void backAction() {
        // popBackStack returns false when the target is not on the back stack, and then the screen
        // is opened fresh. Login keeps its main screen and then dispatches the choose-login
        // action; register pops with inclusive true, which removes its main screen as well.
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) {
            final boolean result = findNavController().popBackStack(R.id.fragment_mul_login_main, false);
            if (!result) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
            mOneKeyViewModel.mDispatch.setValue(R.id.action_fragment_choose_login);
        } else if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            final boolean result = findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
            if (!result) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
        }
    }

    /**
     * 登录:通知状态机，选择结果传入失败
     */
    private void closeAction() {
        // Register mode does nothing here, so a dismissal in that mode leaves the view models
        // untouched.
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) {
            mOneKeyViewModel.mClose.setValue(true);
        }
    }

    /**
     * 处理结果
     */
    private void handleSelectResult(int index) {
        // Stores the chosen index, then copies that entry's calling code into the session. Any
        // exception while reading it, such as an index past the end of the list, is logged and
        // replaced by +86. A null supported list leaves the session code as it was.
        mOneKeyViewModel.selectSimIndex = index;
        if (mOneKeyViewModel.mSupportedList != null) {
            try {
                mSessionViewModel.mCountryCode = mOneKeyViewModel.mSupportedList.get(index).mCountryCallingCode;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getLocalizedMessage());
                mSessionViewModel.mCountryCode = CHINA_COUNTRY_CALLING_CODE;
            }
        }
        UCLogUtil.i(TAG, "mCountryCallingCode=" + mSessionViewModel.mCountryCode);

        // Both branches keep the main screen, since inclusive is false; registration also
        // dispatches the tip destination id through mDispatch after navigating.
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) {
            final boolean result = findNavController().popBackStack(R.id.fragment_mul_login_main, false);
            if (!result) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
        } else if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            final boolean result = findNavController().popBackStack(R.id.fragment_onekey_register_main, false);
            if (!result) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
            mOneKeyViewModel.mDispatch.setValue(R.id.fragment_mul_onekey_register_tip);
        }
    }
}
