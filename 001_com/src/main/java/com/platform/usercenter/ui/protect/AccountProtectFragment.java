/*
 * Shows a non-cancelable dialog for an account-protection logout request, in either a first-time
 * "apply" form or a "resend" form chosen from the fragment arguments. onCreateDialog builds the
 * dialog, sets mIsApplied for the resend form and uploads a display trace. onStart runs after the
 * dialog is shown: it wires the positive button to sendApply and makes any dismissal finish the
 * host activity. sendApply starts the request through ProtectViewModel, with mSending blocking
 * repeats, and closes the dialog with a toast on success or error. The remaining lifecycle
 * overrides report each callback to FragmentInjector before delegating to the superclass.
 */
package com.platform.usercenter.ui.protect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.apk.AcLogoutProtectTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseApkInjectDialogFragment;
import com.platform.usercenter.viewmodel.ProtectViewModel;

@VisitPage(pid = "AccountProtectFragment")
@IgnoreTrace
public class AccountProtectFragment extends BaseApkInjectDialogFragment {

    /**
     * Argument key read in onCreateDialog; its value must be present, because equals is called on
     * it, and any value other than BUNDLE_PROTECT_NOT_APPLY_VALUE selects the resend form.
     */
    public static final String BUNDLE_PROTECT_APPLY_KEY = "protect_apply";
    public static final String BUNDLE_PROTECT_NOT_APPLY_VALUE = "protect_not_apply";
    public static final String BUNDLE_PROTECT_RESEND_APPLY_VALUE = "protect_resend_apply";
    /**
     * Trace codes for the dialog form and the button; buttonTrace also reuses the apply and resend
     * values as the dialog-form code.
     */
    private static final String TRACE_DIALOG_APPLY_TYPE = "1";
    private static final String TRACE_DIALOG_RESEND_TYPE = "2";
    private static final String TRACE_BTN_APPLY_TYPE = "2";
    private static final String TRACE_BTN_CANCEL_TYPE = "1";

    /**
     * True when the resend form is shown; it picks the success toast and the trace codes, and is
     * set only while the dialog is built.
     */
    private boolean mIsApplied;
    /**
     * Set on the first positive click and never cleared here, so every later click only shows the
     * "too frequent" toast.
     */
    private boolean mSending;
    /**
     * Package-private so the members injector can assign it; it must be set before sendApply
     * builds the view model.
     */
    ViewModelProvider.Factory mFactory;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and finishes the activity, yet must still
        // return a non-null Dialog, so it falls back to the default one.
        if (null == bundle) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            requireActivity().finish();
            return super.onCreateDialog(savedInstanceState);
        }
        String applyKey = bundle.getString(BUNDLE_PROTECT_APPLY_KEY);

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());

        // Handles only the negative button; the positive button gets its own listener in onStart.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                buttonTrace(TRACE_BTN_CANCEL_TYPE);
                dialog.dismiss();
            }
        };
        if (applyKey.equals(BUNDLE_PROTECT_NOT_APPLY_VALUE)) {
            builder.setTitle(R.string.ac_protect_apply_logout_account);
            builder.setMessage(R.string.ac_protect_need_apply_message);
            // No listener is passed here; onStart replaces the button's click listener, so a click
            // starts the request without closing the dialog at once.
            builder.setPositiveButton(R.string.ac_protect_apply_logout, null);
            builder.setNegativeButton(R.string.ac_ui_cancel, cancelListener);
            AccountTrace.INSTANCE.upload(AcLogoutProtectTrace.exitRemindDialog(TRACE_DIALOG_APPLY_TYPE));
        } else {
            // Any key other than the not-applied value lands here, including the resend value.
            mIsApplied = true;
            builder.setTitle(R.string.ac_userinfo_user_settings_user_logout_lable);
            builder.setMessage(R.string.ac_protect_sended_message);
            builder.setPositiveButton(R.string.ac_protect_resend, null);
            builder.setNegativeButton(R.string.ac_ui_cancel, cancelListener);
            AccountTrace.INSTANCE.upload(AcLogoutProtectTrace.exitRemindDialog(TRACE_DIALOG_RESEND_TYPE));
        }
        builder.setWindowGravity(Gravity.CENTER);
        Dialog dialog = builder.create();
        // swallow the back key so the dialog can only be closed through its buttons
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // Together with the back-key listener, this leaves the two buttons as the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountProtectFragment");
        super.onStart();
        ((AlertDialog) requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> sendApply());
        // Cancel, success and error all dismiss, so each of them ends the host activity.
        requireDialog().setOnDismissListener(dialog -> requireActivity().finish());
    }

    /**
     * The first trace code is the dialog form ("2" resend, "1" apply) and the second is the
     * button; for example, cancel on the resend form uploads ("2", "1").
     */
    private void buttonTrace(String btnType) {
        if (mIsApplied) {
            AccountTrace.INSTANCE.upload(
                    AcLogoutProtectTrace.exitRemindDialogBtn(TRACE_BTN_APPLY_TYPE, btnType));
        } else {
            AccountTrace.INSTANCE.upload(
                    AcLogoutProtectTrace.exitRemindDialogBtn(TRACE_DIALOG_APPLY_TYPE, btnType));
        }
    }

    private void sendApply() {
        ProtectViewModel viewModel;
        if (mSending) {
            CustomToast.showToast(requireContext(), R.string.ac_protect_operate_frequency);
            return;
        }
        mSending = true;

        viewModel = ViewModelProviders.of(this, mFactory).get(ProtectViewModel.class);
        // Observed with the fragment as lifecycle owner; statuses that are neither success nor
        // error leave the dialog open.
        viewModel.requestRemoveProtectApply().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (mIsApplied) {
                    CustomToast.showToast(requireActivity(), R.string.ac_protect_resend_toast);
                } else {
                    CustomToast.showToast(requireActivity(), R.string.ac_protect_apply_toast);
                }
                requireDialog().dismiss();
            } else if (Resource.isError(resource.status)) {
                // The error toast shows the message carried by the resource, not a fixed string.
                CustomToast.showToast(requireActivity(), resource.message);
                requireDialog().dismiss();
            }
        });
        // The click trace is uploaded as soon as the request starts, before any result arrives.
        buttonTrace(TRACE_BTN_APPLY_TYPE);
    }

    /**
     * Arguments should carry BUNDLE_PROTECT_APPLY_KEY; without them the fragment closes itself and
     * its activity in onCreateDialog.
     */
    public static DialogFragment newInstance(Bundle bundle) {
        AccountProtectFragment protectFragment = new AccountProtectFragment();
        protectFragment.setArguments(bundle);
        return protectFragment;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "AccountProtectFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, this one also passes the fragment arguments to the injector.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountProtectFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "AccountProtectFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountProtectFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "AccountProtectFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountProtectFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountProtectFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountProtectFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "AccountProtectFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
