/*
 * Shows a one-button alert dialog with the forgotten-password title and a help message; tapping
 * the button only dismisses it. Each lifecycle override first reports the callback to
 * FragmentInjector under the "Account" and "Login" tags and this class name, then defers to the
 * superclass, so tracking always happens before the base behaviour. onStart also hides the
 * navigation bar on the dialog window when AcVelneVexUtils says it should.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AcVelneVexUtils;

/**
 * 找回帮助提示界面
 */
@IgnoreTrace
public class BootForgetPasswordFragment extends BaseInjectDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built from requireActivity(), which throws if the fragment is not attached. No negative
        // button is set, so the single button closes the dialog and does nothing else.
        return new COUIAlertDialogBuilder(requireActivity())
                .setTitle(R.string.ac_ui_regs_forget_pw)
                .setMessage(R.string.ac_account_boot_forget_tip)
                .setPositiveButton(R.string.ac_ui_know, (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onStart() {
        // super.onStart() runs before the navigation bar check, because DialogFragment shows its
        // dialog there. getDialog() is still null-checked, since the window is taken from it.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootForgetPasswordFragment");
        super.onStart();
        //隐藏虚拟导航栏
        if (getDialog() != null && AcVelneVexUtils.needHideNavigationBar(getContext())) {
            AcVelneVexUtils.hideNavigationBar(getDialog().getWindow());
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootForgetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() may be null when the fragment was created without arguments, and it is
        // passed on unchanged.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootForgetPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No custom layout is inflated here; the dialog built in onCreateDialog supplies the
        // content.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootForgetPasswordFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootForgetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootForgetPasswordFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootForgetPasswordFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootForgetPasswordFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootForgetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootForgetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
