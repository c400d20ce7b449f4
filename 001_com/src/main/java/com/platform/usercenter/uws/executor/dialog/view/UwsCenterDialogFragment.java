/*
 * Builds a centered alert dialog from the DialogParam in its arguments, with an optional title, an
 * optional message and up to three buttons. Each press is mapped to btnPositive, btnNeutral or
 * btnNegative and handed to the base class. The base class publishes it as a fragment result keyed
 * by this fragment's tag and dismisses the dialog.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.uws.executor.dialog.DialogParam;
import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;

/**
 * 中心弹窗样式
 */
public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    private void onButtonClicked(@NonNull DialogInterface dialog, int which) {
        String clickEvent;
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                clickEvent = "btnPositive";
                break;
            case Dialog.BUTTON_NEUTRAL:
                clickEvent = "btnNeutral";
                break;
            case Dialog.BUTTON_NEGATIVE:
                clickEvent = "btnNegative";
                break;
            // All three standard buttons are covered, so the empty event name is reached only for
            // a which value outside them.
            default:
                clickEvent = "";
                break;
        }

        // Set before dispatching so the base onDestroy does not report an extra btnCancel after
        // this click.
        clickHandled = true;
        dispatchClickEvent(clickEvent);
    }

    @NonNull
    public static DialogFragment newInstance(@Nullable Bundle bundle) {
        UwsCenterDialogFragment fragment = new UwsCenterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the fragment removes itself and falls back to the default
        // DialogFragment dialog, keeping the non-null return.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction()
                    .remove(this)
                    .commit();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // 获取参数
        DialogParam dialogParam = bundle.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();
        String neutralBtnText = dialogParam.getNeutralBtnText();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // 设置正文以及三个按钮
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onButtonClicked(dialog, which);
        // A button is added only when its text is non-empty. If all three are empty, the user can
        // close the dialog only by back or by touching outside, where those are allowed, and the
        // base class reports that as btnCancel.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText, onClickListener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, onClickListener);
        }

        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, onClickListener);
        }

        // isBackCancel governs back-key cancellation, while isOutsideCancel, set on the created
        // dialog, governs touching outside.
        builder.setCancelable(dialogParam.isBackCancel());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return dialog;
    }
}
