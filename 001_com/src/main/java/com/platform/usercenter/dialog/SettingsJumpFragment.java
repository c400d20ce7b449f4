/*
 * Shows a two-button confirmation dialog whose title and message come from string resource ids
 * that newInstance stores in the fragment arguments. Choosing the positive button dismisses the
 * dialog and calls SettingsJumpCompat.jumpToSettings for the host activity. Choosing the negative
 * button only dismisses it. Every lifecycle callback first reports its stage to
 * FragmentInjector.INSTANCE with the labels "Account", "Info" and the class name, then calls the
 * superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class SettingsJumpFragment extends DialogFragment {
    public static final String TAG = SettingsJumpFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance and onCreateDialog. A fragment built without newInstance
     * has no arguments, and requireArguments then throws IllegalStateException.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    /**
     * The ids travel in the arguments Bundle rather than in fields, so they are still there when
     * the framework recreates the fragment, for example after a configuration change.
     */
    public static SettingsJumpFragment newInstance(@StringRes int title, @StringRes int message) {
        SettingsJumpFragment fragment = new SettingsJumpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE, title);
        bundle.putInt(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getInt returns 0 for a missing key. A missing message id would then reach getString(0)
        // and fail with Resources.NotFoundException.
        int title = requireArguments().getInt(TITLE);
        int message = requireArguments().getInt(MESSAGE);
        String messageContent = getString(message);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext());
        builder.setTitle(title).setMessage(messageContent)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // requireActivity is evaluated at click time and throws if the fragment has
                    // already been detached by then.
                    SettingsJumpCompat.jumpToSettings(requireActivity(), -1);
                });
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        // The report is sent before the super call, so the tracker records the stage before the
        // fragment's own handling of it runs.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SettingsJumpFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate is the only hook here that also passes the arguments bundle, which holds the
        // title and message ids.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SettingsJumpFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SettingsJumpFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SettingsJumpFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SettingsJumpFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SettingsJumpFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SettingsJumpFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SettingsJumpFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SettingsJumpFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SettingsJumpFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
