/*
 * Shows the already signed-in account during the boot login flow and lets the user go back, skip
 * or continue. onCreate fetches the activity-scoped BootAccountSessionViewModel with the injected
 * factory and records a page-view event. onViewCreated then fills the avatar and name from the
 * account core provider and wires the three buttons. onClick turns each button into a trace event
 * plus either finishing the activity or posting a BootLoginRegisterProcessBean to the session
 * ViewModel's LiveData, which other screens read through the same shared ViewModel.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcTitleUtil;
import app.util4.StringUtils;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

/**
 * 登录成功界面
 */
@IgnoreTrace
public class BootLoginSuccessFragment extends BaseBootFragment implements View.OnClickListener {
    private BootAccountLoginHeadView mAccountLoginHeadView;
    /**
     * Package-private so BootLoginSuccessFragment_MembersInjector can assign it directly. It must
     * be set before onCreate, which uses it to build the ViewModel.
     */
    ViewModelProvider.Factory mFactory;
    private BootAccountSessionViewModel mSessionViewModel;
    /**
     * Also set by the injector; it is passed to setBottomBtnExpStyle to choose the style of the
     * two bottom buttons.
     */
    boolean mIsExp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootLoginSuccessFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to requireActivity(), so every fragment that asks the same activity for this
        // class gets the same instance and sees the same LiveData.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        uploadStatistics(PowerOnLoginTrace.loginSuccessPage());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates fragment_boot_login_success without attaching it to the container; the fragment
        // manager attaches the returned view.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootLoginSuccessFragment");
        return inflater.inflate(R.layout.fragment_boot_login_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootLoginSuccessFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View containView) {
        ImageView headView = containView.findViewById(R.id.avatar);
        TextView accountNameView = containView.findViewById(R.id.account);
        mAccountLoginHeadView = containView.findViewById(R.id.account_login_head_view);
        AccountAndSecondaryToken accountAndSecondaryToken = null;
        // If the provider lookup throws ComponentException, the trace is printed and the account
        // stays null. The avatar and name then keep their layout defaults and the screen still
        // opens.
        try {
            accountAndSecondaryToken = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).account();
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        if (accountAndSecondaryToken != null && accountAndSecondaryToken.getAccountInfo() != null) {
            // The avatar is requested as a 50 dp circle converted to pixels for this screen, and
            // R.drawable.ac_boot_avater is passed along with it.
            int dimenPx = DisplayUtil.dip2px(requireContext(), 50);
            GlideManager.getInstance().setCircularImage(headView,
                    accountAndSecondaryToken.getAccountInfo().getAvatar(), true, dimenPx,
                    R.drawable.ac_boot_avater, false);

            accountNameView.setText(StringUtils.wrapBidi(accountAndSecondaryToken.getAccountInfo().getAccountName()));
        }

        // onClick recognises the header's right text by the id R.id.tv_right, so that view must
        // carry this id for the skip action to fire.
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(),
                1, getString(R.string.ac_account_boot_login_account)));

        COUIButton loginButton = containView.findViewById(R.id.btn_login);
        COUIButton backButton = containView.findViewById(R.id.btn_back);
        // The login button is relabelled with the continue text; its click posts logged() rather
        // than starting a new login.
        loginButton.setText(R.string.ac_account_boot_continue);

        setBottomBtnExpStyle(mIsExp, loginButton, backButton);

        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id, and each branch uploads its trace event before acting. Back
     * finishes the hosting activity. The header's right text posts skip() and the login button
     * posts logged() to mLoginRegisterProcessLiveData with setValue, which needs the main thread,
     * as click callbacks run on. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessReturnBtn());
            getActivity().finish();
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessSkipBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (v.getId() == R.id.btn_login) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessContinueBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.logged());
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootLoginSuccessFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootLoginSuccessFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootLoginSuccessFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootLoginSuccessFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootLoginSuccessFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootLoginSuccessFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootLoginSuccessFragment");
        super.onStop();
    }
}
