/*
 * Builds a bottom-anchored alert dialog from the DialogParam in its arguments, offering only a
 * message, a neutral button and a negative button. Button presses are mapped to event names and
 * passed to the base class, which publishes them as a fragment result and dismisses the dialog.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.uws.executor.dialog.DialogParam;
import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;

/**
 * 底部弹窗
 */
public class UwsBottomDialogFragment extends UwsBaseDialogFragment {

    private void onButtonClicked(@NonNull DialogInterface dialog, int which) {
        String clickEvent;
        // Only neutral and negative buttons are ever added here, so the empty-string default
        // covers any other which value.
        switch (which) {
            case Dialog.BUTTON_NEUTRAL:
                clickEvent = "btnNeutral";
                break;
            case Dialog.BUTTON_NEGATIVE:
                clickEvent = "btnNegative";
                break;
            default:
                clickEvent = "";
                break;
        }

        // Marking the click as handled before dispatching keeps the base onDestroy from sending a
        // second btnCancel event.
        clickHandled = true;
        dispatchClickEvent(clickEvent);
    }

    @NonNull
    public static DialogFragment newInstance(@Nullable Bundle bundle) {
        UwsBottomDialogFragment fragment = new UwsBottomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the fragment removes itself and returns
        // the default DialogFragment dialog to keep the non-null return.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction()
                    .remove(this)
                    .commit();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // 获取参数
        DialogParam dialogParam = bundle.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);
        String message = dialogParam.getMessage();
        String neutralBtnText = dialogParam.getNeutralBtnText();
        String negativeBtnText = dialogParam.getNegativeBtnText();

        // 设置正文以及按钮
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onButtonClicked(dialog, which);
        // A button with empty text is left out, so when neither text is set the dialog has no
        // buttons and the user can close it only by back or by touching outside, where those are
        // allowed.
        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, onClickListener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, onClickListener);
        }

        // isBackCancel controls back-key cancellation, while isOutsideCancel, applied after
        // create, controls cancellation by touching outside.
        builder.setCancelable(dialogParam.isBackCancel());

        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setDeleteDialogOption(2);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return dialog;
    }
}
