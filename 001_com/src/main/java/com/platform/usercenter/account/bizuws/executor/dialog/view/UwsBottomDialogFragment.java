/*
 * Builds a bottom-anchored alert dialog from the DialogParam stored under
 * FRAGMENT_BUNDLE_PARAM_KEY. It shows an optional message and optional neutral and negative
 * buttons, and takes its back-key and outside-touch cancel settings from the page. Either button
 * marks the dismissal as a click and reports btnNeutral or btnNegative through the base class. Any
 * other way of closing leaves reporting to the base's onDestroy, which sends btnCancel. Lifecycle
 * overrides report to FragmentInjector under this class's name before deferring to the base.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import static com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.acwebview.executor.showdialog.DialogParam;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class UwsBottomDialogFragment extends UwsBaseDialogFragment {

    /**
     * Stores the executor's Bundle as the fragment arguments, which the fragment manager keeps
     * across recreation of the fragment.
     */
    public static DialogFragment newInstance(Bundle dialogParamBundle) {
        DialogFragment uwsBottomDialogFragment = new UwsBottomDialogFragment();
        uwsBottomDialogFragment.setArguments(dialogParamBundle);
        return uwsBottomDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments there is nothing to show, so the fragment schedules its own removal
        // and returns the default dialog to satisfy the non-null return.
        if (arguments == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        final COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        // The executor always puts a DialogParam under this key, so the code expects it to be
        // present whenever arguments exist.
        DialogParam param = arguments.getParcelable(FRAGMENT_BUNDLE_PARAM_KEY);
        String message = param.getMessage();
        String neutralBtnText = param.getNeutralBtnText();
        String negativeBtnText = param.getNegativeBtnText();

        // Null or empty text is skipped, so the dialog may show no message at all.
        if(!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }

        // One listener serves both buttons and maps the button code to a click event; since no
        // positive button is set here, any other code is reported as an empty string.
        DialogInterface.OnClickListener listener = ((dialog, which) -> {
            String clickEvent;
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;
                default:
                    clickEvent = "";
                    break;
            }
            // Marking the click before reporting keeps the base's onDestroy from also sending
            // btnCancel for this dismissal.
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);
        });
        // A button is added only when its text is non-empty; with neither text given, the dialog
        // has no buttons.
        if (!TextUtils.isEmpty(neutralBtnText)){
            builder.setNeutralButton(neutralBtnText, listener);
        }
        if (!TextUtils.isEmpty(negativeBtnText)){
            builder.setNegativeButton(negativeBtnText, listener);
        }
        //返回键是否可取消
        builder.setCancelable(param.isBackCancel());
        //弹窗显示在底部
        builder.setWindowGravity(Gravity.BOTTOM);

        // The outside-touch setting is applied to the built Dialog rather than to the builder, so
        // the Dialog is created first.
        Dialog dialog = builder.create();
        //点击辅助页空白处是否可取消
        dialog.setCanceledOnTouchOutside(param.isOutsideCancel());
        return dialog;
    }

    /**
     * These overrides report under this class's name and then call the base, which reports under
     * its own name too, so each lifecycle step is recorded twice.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBottomDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBottomDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBottomDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBottomDialogFragment");
        // super.onDestroy runs the base's cancel reporting and its final dismissal.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBottomDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBottomDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBottomDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBottomDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBottomDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBottomDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
