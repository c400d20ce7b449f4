/*
 * Shows a dialog that can't be cancelled, titled with the string ac_ui_safe_sms_over_limit_today,
 * with a validate button and a cancel button. showSmsUpInfo stores the title and url in the
 * fragment arguments; the dialog does not display them but returns the whole arguments bundle as a
 * fragment result under VERIFY_CONFIRM_LISTENER_KEY when validate is pressed. Cancel sends an
 * empty result under CANCEL_LISTENER_KEY. Listeners must be registered on the parent fragment
 * manager for those keys. Every lifecycle callback reports to FragmentInjector with the fixed page
 * names before calling super, and trace events are uploaded when the dialog is built and on each
 * button press.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyToplimitDialogTrace;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@VisitPage(pid = "ShowSmsUpInfoFragment")
@IgnoreTrace
public class ShowSmsUpInfoFragment extends DialogFragment {
    /**
     * Used both as the fragment-manager tag in showSmsUpInfo and as the log tag.
     */
    public static final String TAG = ShowSmsUpInfoFragment.class.getSimpleName();

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String URL_KEY = "URL_KEY";
    /**
     * Request keys for setFragmentResult; the two argument keys above are only read back by
     * whoever receives the confirm result.
     */
    public static final String VERIFY_CONFIRM_LISTENER_KEY = "VERIFY_CONFIRM_LISTENER_KEY";
    public static final String CANCEL_LISTENER_KEY = "CANCEL_LISTENER_KEY";

    public ShowSmsUpInfoFragment() {
    }

    public static void showSmsUpInfo(FragmentManager fragmentManager, String url, String title) {
        ShowSmsUpInfoFragment fragment = new ShowSmsUpInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        // Calling this twice adds a second instance with the same tag.
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ShowSmsUpInfoFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String message = getString(R.string.ac_ui_safe_sms_over_limit_today);
        // Blocks back and outside-touch dismissal at the DialogFragment level; the builder's
        // setCancelable(false) below does the same on the AlertDialog itself.
        setCancelable(false);

        // The builder's show() returns the AlertDialog, which is then handed back to
        // DialogFragment.
        AlertDialog dialog = new COUIAlertDialogBuilder(requireContext())
                .setTitle(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_diff_safe_verification_validate, (dialogInterface, which) -> {
                    // Each handler dismisses first, then traces the press, then posts the result.
                    dialogInterface.dismiss();
                    AccountTrace.INSTANCE.upload(VerifyToplimitDialogTrace.verifyBtn());
                    // Sends the original arguments, so the receiver gets the title and url that
                    // were passed to showSmsUpInfo.
                    getParentFragmentManager().setFragmentResult(VERIFY_CONFIRM_LISTENER_KEY, getArguments());

                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    AccountTrace.INSTANCE.upload(VerifyToplimitDialogTrace.cancelBtn());
                    // Bundle.EMPTY because a cancel carries no data.
                    getParentFragmentManager().setFragmentResult(CANCEL_LISTENER_KEY, Bundle.EMPTY);

                }).show();

        // Runs on every dialog creation, including recreation after a configuration change, so the
        // page event can be uploaded more than once.
        AccountTrace.INSTANCE.upload(VerifyToplimitDialogTrace.page());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ShowSmsUpInfoFragment");
        UCLogUtil.i(TAG, "onCreateView");
        // Dim the activity window behind the dialog
        Window window = requireActivity().getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.dimAmount = 0.4f;
        // addFlags applies the changed attributes object, so dimAmount 0.4 takes effect together
        // with FLAG_DIM_BEHIND.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With no custom layout, the super call supplies the view and the AlertDialog provides the
        // content.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each lifecycle override calls the injector hook before super, with the same "Account"
        // and "Login" labels and page name.
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ShowSmsUpInfoFragment");
        super.onResume();
        // Closes the soft keyboard left by the screen beneath every time the dialog returns to the
        // foreground.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ShowSmsUpInfoFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ShowSmsUpInfoFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ShowSmsUpInfoFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ShowSmsUpInfoFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ShowSmsUpInfoFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ShowSmsUpInfoFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ShowSmsUpInfoFragment");
        // Last lifecycle hook; it keeps the same order, injector call first and super second.
        super.onViewCreated(view, savedInstanceState);
    }

}
