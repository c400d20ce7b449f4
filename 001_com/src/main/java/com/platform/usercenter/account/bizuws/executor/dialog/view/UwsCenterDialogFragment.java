/*
 * Shows a centered alert dialog built from a DialogParam stored in the fragment arguments under
 * "fragment_bundle_param_key", adding the title, the message and each of up to three buttons only
 * when its text is non-empty. All buttons share one click listener. It turns the pressed button
 * into a callback index string, sets mIsClickDismiss and passes the index to returnBtnClickEvent
 * from the base class. Each lifecycle override first reports to FragmentInjector with the fixed
 * names "Account", "Common" and the class name, then calls the superclass. Callers get an instance
 * from newInstance so the arguments are in place before onCreateDialog reads them.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    /**
     * The bundle must carry the DialogParam under "fragment_bundle_param_key", because that is the
     * only key onCreateDialog reads.
     */
    public static DialogFragment newInstance(Bundle args) {
        UwsCenterDialogFragment fragment = new UwsCenterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments there is nothing to show, so the fragment removes itself through its
        // parent manager. It still returns the superclass dialog, so the @NonNull contract holds.
        if (arguments == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        // The key must match the one the caller used when filling the bundle passed to
        // newInstance.
        DialogParam param = arguments.getParcelable("fragment_bundle_param_key");
        String title = param.getTitle();
        String message = param.getMessage();
        String negativeBtnText = param.getNegativeBtnText();
        String positiveBtnText = param.getPositiveBtnText();
        String neutralBtnText = param.getNeutralBtnText();
        // TextUtils.isEmpty treats null and "" alike, so a missing title or message simply leaves
        // that part out of the dialog.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Example: tapping the negative button gives which = BUTTON_NEGATIVE, so "btnNegative" is
        // reported. Any other which value reports an empty string. The flag is set first, so it is
        // already true when returnBtnClickEvent runs.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String callBackIndex;
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    callBackIndex = "btnPositive";
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    callBackIndex = "btnNegative";
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    callBackIndex = "btnNeutral";
                    break;
                default:
                    callBackIndex = "";
                    break;
            }
            mIsClickDismiss = true;
            returnBtnClickEvent(callBackIndex);
        };
        // A button is added only when its text is non-empty. If all three texts are empty, the
        // dialog has no buttons and can only be closed by back or an outside touch, when those are
        // allowed.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText, listener);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, listener);
        }
        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, listener);
        }
        // Back-key cancelling is set on the builder, while touch-outside cancelling is applied to
        // the built Dialog afterwards.
        builder.setCancelable(param.isBackCancel());
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(param.isOutsideCancel());
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Every lifecycle override below follows the same pattern: report the event to
        // FragmentInjector with fixed module and page names, then delegate to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsCenterDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsCenterDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsCenterDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsCenterDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsCenterDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsCenterDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsCenterDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsCenterDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsCenterDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsCenterDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
