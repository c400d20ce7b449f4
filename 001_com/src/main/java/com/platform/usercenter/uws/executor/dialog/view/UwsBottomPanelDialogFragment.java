/*
 * Shows a bottom sheet holding a full-page statement with a title, a message, a bottom button and
 * an exit button, configured from the DialogParam in its arguments. The bottom button reports
 * btnPositive and the exit button btnNegative through the base class, which turns them into a
 * fragment result for ShowDialogExecutor and dismisses the sheet. Dragging, the drag handle,
 * touching outside and the back key each depend on their own DialogParam flag.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.executor.dialog.DialogParam;
import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;

/**
 * 底部面板弹窗
 */
public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    @NonNull
    public static DialogFragment newInstance(Bundle bundle) {
        UwsBottomPanelDialogFragment fragment = new UwsBottomPanelDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindButtonListener(NearFullPageStatement fullPageStatement) {
        NearFullPageStatement.OnButtonClickListener onButtonClickListener = new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                // Set before dispatching so the base onDestroy does not also report btnCancel for
                // this dialog.
                clickHandled = true;
                dispatchClickEvent("btnPositive");
            }

            @Override
            public void onExitButtonClick() {
                // Same ordering as the bottom button: the flag is set first so that destruction
                // after this click sends no extra btnCancel.
                clickHandled = true;
                dispatchClickEvent("btnNegative");
            }
        };

        fullPageStatement.setButtonListener(onButtonClickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and returns the default DialogFragment
        // dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction()
                    .remove(this)
                    .commit();
            return super.onCreateDialog(savedInstanceState);
        }

        NearBottomSheetDialog dialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        NearFullPageStatement fullPageStatement = new NearFullPageStatement(requireActivity());

        // 正文中的链接可点击
        fullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());

        // 获取参数
        DialogParam dialogParam = bundle.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();

        if (!TextUtils.isEmpty(title)) {
            fullPageStatement.setTitleText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            fullPageStatement.setAppStatement(message);
        }

        bindButtonListener(fullPageStatement);
        if (!TextUtils.isEmpty(positiveBtnText)) {
            fullPageStatement.setButtonText(positiveBtnText);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            fullPageStatement.setExitButtonText(negativeBtnText);
        }

        dialog.setContentView(fullPageStatement);

        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        // Dragging is enabled only when isDragCancel is true, so a non-draggable sheet cannot be
        // swiped away.
        dialog.getBehavior().setDraggable(dialogParam.isDragCancel());

        if (!dialogParam.isShowDragView()) {
            dialog.hideDragView();
        }

        // When back cancellation is off, the key listener consumes KEYCODE_BACK by returning true,
        // in addition to setCancelable(false) below.
        if (!dialogParam.isBackCancel()) {
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
        }

        dialog.setCancelable(dialogParam.isBackCancel());
        return dialog;

    }

    /**
     * Returns true for the back key on both its down and up events, marking them handled; every
     * other key returns false and passes through.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
