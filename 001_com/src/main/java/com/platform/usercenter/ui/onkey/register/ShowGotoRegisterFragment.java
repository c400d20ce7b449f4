/*
 * Shows a confirmation dialog telling the user that the entered phone number is not registered,
 * and offers to start registration with it. onCreate fetches a SessionViewModel and a
 * OneKeyViewModel scoped to the host activity, using mFactory, which
 * ShowGotoRegisterFragment_MembersInjector assigns. onCreateDialog reads the masked phone, calling
 * code and process token through ShowGotoRegisterFragmentArgs. Cancel sets mClose on the shared
 * OneKeyViewModel. Confirm copies the three values into the shared SessionViewModel and then
 * navigates to the set-password destination. Each lifecycle override first reports to
 * FragmentInjector with the same fixed labels and then calls super.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

/**
 * desc: 一键注册弹出提示框，如果手机号没有被注册过，则提示去注册
 */
@IgnoreTrace
@VisitPage
public class ShowGotoRegisterFragment extends BaseInjectDialogFragment {

    /**
     * Prefixed to log lines so they can be traced to this dialog.
     */
    private static final String TAG = ShowGotoRegisterFragment.class.getSimpleName();

    /**
     * Package-private so ShowGotoRegisterFragment_MembersInjector can assign it; onCreate passes
     * it to both view model lookups.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsExp;
    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the create hook also receives the fragment's argument bundle; the other lifecycle
        // hooks pass just the three labels.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login",
                "ShowGotoRegisterFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoping to requireActivity() rather than to this fragment means the SessionViewModel
        // instance is shared with other fragments of the activity. That sharing is what lets the
        // next destination see the values the confirm button writes.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // fromBundle throws IllegalArgumentException if any of the three arguments is absent or
        // null, so a bad navigation call fails here rather than inside a button handler.
        ShowGotoRegisterFragmentArgs args = ShowGotoRegisterFragmentArgs.fromBundle(requireArguments());
        String countryCode = args.getCountryCallingCode();
        String maskPhone = args.getMaskTelephone();

        // The string resource takes two format arguments, the calling code first and then the
        // masked number, for example "+86" and "138****0000".
        String msg = getString(R.string.ac_ui_telphone_not_regs_and_goto_regs, countryCode, maskPhone);
        return new COUIAlertDialogBuilder(requireActivity()).setTitle(msg)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    // The fragment's own dismiss() is used, so the DialogFragment is removed along
                    // with its dialog before the close signal is raised.
                    dismiss();
                    // Sets mClose to true on the activity-scoped OneKeyViewModel, so whatever in
                    // the activity watches that value can close the flow.
                    mOneKeyViewModel.mClose.setValue(true);
                }).setPositiveButton(R.string.ac_ui_onekey_goto_regs, (dialog, which) -> {
                    dialog.dismiss();
                    AccountTrace.INSTANCE.upload(LoginRegisterOldTrace.goToRegister());
                    // 将用户的信息传递到正式注册到流程中，方便用户复用之前输入到电话和区域码
                    mSessionViewModel.mProcessToken = args.getProcessToken();
                    mSessionViewModel.mCountryCode = countryCode;
                    // mUserName receives the masked number from the arguments, not a full phone
                    // number.
                    mSessionViewModel.mUserName = maskPhone;
                    UCLogUtil.i(TAG + " goto onekey register to set user info");
                    // Uses a global action, so it works from whatever graph holds this dialog;
                    // findNavController() needs the fragment to be hosted by a NavHost.
                    findNavController().navigate(R.id.action_global_set_pass);
                }).create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login",
                "ShowGotoRegisterFragment");
        UCLogUtil.i(TAG, "onCreateView");
        // This changes the host activity's window, not the dialog's window. The dim amount is
        // written into the window attributes before addFlags, because addFlags pushes the
        // attributes to the window and so applies the 0.4 dim together with FLAG_DIM_BEHIND.
        requireActivity().getWindow().getAttributes().dimAmount= 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                "ShowGotoRegisterFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
